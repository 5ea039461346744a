package com.soldatro.core;

/**
 * Business exception raised when a computation needs the age of a person (for example a
 * theoretical maximum heart rate) and the person's birth date is unknown.
 *
 */
public class UnknownPersonAgeException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new instance of <code>UnknownPersonAgeException</code> without detail message.
	 */
	public UnknownPersonAgeException() {
	}

	/**
	 * Constructs an instance of <code>UnknownPersonAgeException</code> with the specified detail
	 * message.
	 * 
	 * @param msg
	 *            the detail message.
	 */
	public UnknownPersonAgeException(String msg) {
		super(msg);
	}
}
