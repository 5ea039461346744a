package com.soldatro.core;

/**
 * Business exception raised when a searched domain element can't be found.
 *
 */
public class NotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new instance of <code>NotFoundException</code> without detail message.
	 */
	public NotFoundException() {
	}

	/**
	 * Constructs an instance of <code>NotFoundException</code> with the specified detail message.
	 * 
	 * @param msg
	 *            the detail message.
	 */
	public NotFoundException(String msg) {
		super(msg);
	}

	/**
	 * Constructs an instance of <code>NotFoundException</code> with the specified detail message and cause.
	 * 
	 * @param msg
	 *            the detail message.
	 * @param cause
	 *            the exception cause.
	 */
	public NotFoundException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Constructs an instance of <code>NotFoundException</code> with the cause of the exception.
	 * 
	 * @param cause
	 *            the exception cause.
	 */
	public NotFoundException(Throwable cause) {
		super(cause);
	}
}
