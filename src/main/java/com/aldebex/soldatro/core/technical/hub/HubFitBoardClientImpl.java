package com.aldebex.soldatro.core.technical.hub;

import android.util.Log;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;

import com.soldatro.core.integration.SoldaTroApplication;

/**
 * Client of the SoldaTro hub for the FitBoard application.
 */
public class HubFitBoardClientImpl implements HubClient {

	/** Path, under the REST address of the hub, of its status resource. */
	public static final String STATUS_PATH = "/services/status";

	private static final String TAG = HubFitBoardClientImpl.class.getName();

	private final HubConfiguration configuration;

	/**
	 * @param configuration The addresses and the REST template of the hub.
	 * @throws IllegalArgumentException when the configuration is null.
	 */
	public HubFitBoardClientImpl(HubConfiguration configuration) throws IllegalArgumentException {
		if (configuration == null) {
			throw new IllegalArgumentException("The hub configuration must be defined !");
		}
		this.configuration = configuration;
	}

	/**
	 * Asks the hub for its status ({@value #STATUS_PATH} under its REST address).
	 * 
	 * @return True when the hub answers with a success status (2xx); false when it answers
	 *         otherwise or cannot be reached.
	 */
	@Override
	public boolean checkHubAvailability() {
		try {
			HttpEntity<?> request = new HttpEntity<Object>(
					this.configuration.getStandardHeaders(SoldaTroApplication.FITBOARD.getId()));
			ResponseEntity<String> response = this.configuration.getTemplate().exchange(
					this.configuration.getHubRestURL() + STATUS_PATH, HttpMethod.GET, request, String.class);
			return response != null && response.getStatusCode().value() / 100 == 2;
		} catch (RestClientException e) {
			Log.d(TAG, "The hub is unavailable : " + e.getMessage());
			return false;
		}
	}
}
