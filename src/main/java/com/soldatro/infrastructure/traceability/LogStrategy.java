package com.soldatro.infrastructure.traceability;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.soldatro.core.event.MessageBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Shapes a log entry sent to the log platform. An entry is one JSON object holding the category
 * of the strategy and three groups of entries: the unique identifiers (who), the context (which
 * application, when) and the data of the event itself. Each concrete strategy names its category
 * and the keys of its data in a nested DATA enum.
 */
public abstract class LogStrategy {

	/**
	 * Keys of the context entries
	 */
	public enum CONTEXT {
		APPLICATION_NAME("application_name"),
		APPLICATION_VERSION("application_version"),
		DATE("date");

		private String label;

		private CONTEXT(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}
	}

	/**
	 * Keys of the unique identifier entries
	 */
	public enum UNIQUE_IDENTIFIER {
		ACCOUNT_ID("account_id");

		private String label;

		private UNIQUE_IDENTIFIER(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}
	}

	/**
	 * Name of the JSON member holding the category
	 */
	public static final String CATEGORY_KEY = "category";

	/**
	 * Name of the JSON member holding the unique identifiers
	 */
	public static final String UNIQUE_IDENTIFIERS_KEY = "unique_identifiers";

	/**
	 * Name of the JSON member holding the context
	 */
	public static final String CONTEXT_KEY = "context";

	/**
	 * Name of the JSON member holding the event data
	 */
	public static final String DATA_KEY = "data";

	/**
	 * Dates in log entries are written in UTC with the offset, e.g. "2026-12-17T05:27:35.000+0000".
	 * A new formatter is returned on each call since a DateFormat is not thread safe.
	 */
	public static DateFormat getDateFormatter() {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter;
	}

	/**
	 * The category this strategy files its entries under
	 */
	public abstract String getCategory();

	/**
	 * Builds the JSON entry. A null group is left out of the entry; an empty one is written as an
	 * empty object.
	 */
	public String buildLogData(Map<String, String> uniqueIdentifiers, Map<String, String> context,
			Map<String, String> data) {

		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		entry.put(CATEGORY_KEY, getCategory());
		if (uniqueIdentifiers != null) {
			entry.put(UNIQUE_IDENTIFIERS_KEY, uniqueIdentifiers);
		}
		if (context != null) {
			entry.put(CONTEXT_KEY, context);
		}
		if (data != null) {
			entry.put(DATA_KEY, data);
		}

		try {
			return MessageBuilder.getObjectMapper().writeValueAsString(entry);
		} catch (JsonProcessingException e) {
			// Maps of strings are always writable.
			throw new IllegalStateException(e);
		}
	}

}
