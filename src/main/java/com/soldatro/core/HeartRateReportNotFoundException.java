package com.soldatro.core;

/**
 * Business exception raised when no heart rate report matches a search.
 *
 */
public class HeartRateReportNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new instance of <code>HeartRateReportNotFoundException</code> without detail
	 * message.
	 */
	public HeartRateReportNotFoundException() {
	}

	/**
	 * Constructs an instance of <code>HeartRateReportNotFoundException</code> with the specified
	 * detail message.
	 * 
	 * @param msg
	 *            the detail message.
	 */
	public HeartRateReportNotFoundException(String msg) {
		super(msg);
	}

	/**
	 * Constructs an instance of <code>HeartRateReportNotFoundException</code> with the cause of
	 * the exception.
	 * 
	 * @param cause
	 *            the exception cause.
	 */
	public HeartRateReportNotFoundException(Throwable cause) {
		super(cause);
	}
}
