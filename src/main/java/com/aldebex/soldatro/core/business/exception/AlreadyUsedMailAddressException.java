package com.aldebex.soldatro.core.business.exception;

/**
 * Raised when a mail address is already the login of another practicer.
 */
public class AlreadyUsedMailAddressException extends Exception {

	private static final long serialVersionUID = 1L;

	public AlreadyUsedMailAddressException() {
		super();
	}

	public AlreadyUsedMailAddressException(String message) {
		super(message);
	}
}
