package com.aldebex.soldatro.core.technical.hub;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Properties;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Addresses of the SoldaTro hub and the REST template to talk to it.<br>
 * The addresses come from the setting {@value #SETTINGS_RESOURCE} shipped with the application;
 * each entry can be replaced for a run by a Java system property of the same name, for example
 * <code>-Dsoldatro.hub.address=http://127.0.0.1:9090</code> to reach a hub on this machine. In a
 * value, <code>${soldatro.hub.address}</code> stands for the hub address in force.
 */
public class HubConfiguration {

	/** Class path resource holding the default settings. */
	public static final String SETTINGS_RESOURCE = "hub.properties";

	/** Base address of the hub. */
	public static final String HUB_ADDRESS_KEY = "soldatro.hub.address";

	/** Address of the REST services of the hub. */
	public static final String HUB_REST_URL_KEY = "soldatro.hub.rest.url";

	/** Address of the collaboration database. */
	public static final String COLLABORATION_DATABASE_URL_KEY = "soldatro.hub.collaboration.url";

	/** Base address of the media storage. */
	public static final String MEDIA_STORAGE_URL_KEY = "soldatro.hub.media.url";

	/** Base address of the video storage. */
	public static final String VIDEO_STORAGE_URL_KEY = "soldatro.hub.video.url";

	/** Name of the environment of the hub (it names the media spaces). */
	public static final String ENVIRONMENT_NAME_KEY = "soldatro.hub.environment.name";

	/** Token of the remote log system. */
	public static final String LOG_SYSTEM_TOKEN_KEY = "soldatro.hub.log.token";

	/** Address (amqp URI) of the message broker on which the hub publishes its events. */
	public static final String MESSAGE_BROKER_URL_KEY = "soldatro.hub.broker.url";

	/** Header naming the application that calls the hub. */
	public static final String APPLICATION_ID_HEADER = "X-SoldaTro-Application";

	/** The default settings, read once from the class path. */
	private static Properties defaults;

	private RestTemplate template;

	/**
	 * @param context A context of the application; the settings themselves come from the class
	 *            path and the system properties, the same for every context.
	 */
	public HubConfiguration(Context context) {
	}

	private static synchronized Properties getDefaults() {
		if (defaults == null) {
			Properties loaded = new Properties();
			InputStream input = HubConfiguration.class.getClassLoader().getResourceAsStream(SETTINGS_RESOURCE);
			if (input != null) {
				try {
					loaded.load(input);
				} catch (IOException e) {
					throw new IllegalStateException("The hub settings " + SETTINGS_RESOURCE + " cannot be read", e);
				} finally {
					try {
						input.close();
					} catch (IOException e) {
						// Already read.
					}
				}
			}
			defaults = loaded;
		}
		return defaults;
	}

	/**
	 * @param key The name of the setting.
	 * @return The system property of that name when set, else the shipped value, with the hub
	 *         address put in place of <code>${soldatro.hub.address}</code>.
	 * @throws IllegalStateException when the setting is defined nowhere.
	 */
	protected String getSetting(String key) throws IllegalStateException {
		String value = System.getProperty(key, getDefaults().getProperty(key));
		if (value == null) {
			throw new IllegalStateException("The hub setting " + key + " is not defined");
		}
		String placeholder = "${" + HUB_ADDRESS_KEY + "}";
		if (!HUB_ADDRESS_KEY.equals(key) && value.contains(placeholder)) {
			value = value.replace(placeholder, getSetting(HUB_ADDRESS_KEY));
		}
		return value;
	}

	/**
	 * @return The address of the REST services of the hub, without ending slash.
	 */
	public String getHubRestURL() {
		return getSetting(HUB_REST_URL_KEY);
	}

	/**
	 * @return The address of the collaboration database.
	 */
	public String getCollaborationDatabaseURL() {
		return getSetting(COLLABORATION_DATABASE_URL_KEY);
	}

	/**
	 * @return The base address of the media storage.
	 */
	public String getMediaStorageBaseURL() {
		return getSetting(MEDIA_STORAGE_URL_KEY);
	}

	/**
	 * @return The base address of the video storage.
	 */
	public String getVideoStorageBaseURL() {
		return getSetting(VIDEO_STORAGE_URL_KEY);
	}

	/**
	 * @return The name of the environment of the hub.
	 */
	public String getEnvironmentName() {
		return getSetting(ENVIRONMENT_NAME_KEY);
	}

	/**
	 * @return The token of the remote log system.
	 */
	public String getLogSystemToken() {
		return getSetting(LOG_SYSTEM_TOKEN_KEY);
	}

	/**
	 * @return The address (amqp URI) of the hub's message broker.
	 */
	public String getMessageBrokerURL() {
		return getSetting(MESSAGE_BROKER_URL_KEY);
	}

	/**
	 * @param applicationId The id of the calling application.
	 * @return Headers of a JSON exchange with the hub, naming the calling application.
	 */
	public HttpHeaders getStandardHeaders(String applicationId) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
		if (applicationId != null) {
			headers.set(APPLICATION_ID_HEADER, applicationId);
		}
		return headers;
	}

	/**
	 * @return The REST template of the exchanges with the hub: text and JSON bodies, the JSON
	 *         read and written by Jackson, properties unknown to the local types being ignored.
	 */
	public synchronized RestTemplate getTemplate() {
		if (this.template == null) {
			RestTemplate restTemplate = new RestTemplate();
			boolean withText = false;
			for (HttpMessageConverter<?> converter : restTemplate.getMessageConverters()) {
				withText |= converter instanceof StringHttpMessageConverter;
			}
			if (!withText) {
				restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
			}
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			MappingJackson2HttpMessageConverter jsonConverter = new MappingJackson2HttpMessageConverter();
			jsonConverter.setObjectMapper(mapper);
			restTemplate.getMessageConverters().add(jsonConverter);
			this.template = restTemplate;
		}
		return this.template;
	}
}
