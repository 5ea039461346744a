package com.soldatro.core;

/**
 * Business exception raised when a domain element does not respect its validation rules.
 *
 */
public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new instance of <code>ValidationException</code> without detail message.
	 */
	public ValidationException() {
	}

	/**
	 * Constructs an instance of <code>ValidationException</code> with the specified detail message.
	 * 
	 * @param msg
	 *            the detail message.
	 */
	public ValidationException(String msg) {
		super(msg);
	}

	/**
	 * Constructs an instance of <code>ValidationException</code> with the specified detail message and cause.
	 * 
	 * @param msg
	 *            the detail message.
	 * @param cause
	 *            the exception cause.
	 */
	public ValidationException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Constructs an instance of <code>ValidationException</code> with the cause of the exception.
	 * 
	 * @param cause
	 *            the exception cause.
	 */
	public ValidationException(Throwable cause) {
		super(cause);
	}
}
