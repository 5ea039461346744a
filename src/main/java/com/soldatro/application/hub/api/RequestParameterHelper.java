package com.soldatro.application.hub.api;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats shared by the hub requests and the synchronization dates the app stores between two
 * requests.
 */
public final class RequestParameterHelper {

	/**
	 * Pattern of the dates passed as request parameters, e.g. "2026-12-17T05:27:35+0000"
	 */
	public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";

	private RequestParameterHelper() {

	}

	/**
	 * Formats in UTC and parses any offset written by the pattern, so a date written on one
	 * device reads back as the same instant anywhere. A new formatter is returned on each call
	 * since a DateFormat is not thread safe.
	 */
	public static DateFormat getDateFormatter() {
		DateFormat formatter = new SimpleDateFormat(DATE_PATTERN, Locale.US);
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter;
	}

}
