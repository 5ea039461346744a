package com.aldebex.soldatro.core.business.exception;

/**
 * Raised when a phone contact is already linked with a practicer registered under another mail
 * address.
 */
public class AlreadyRegisteredPracticerException extends Exception {

	private static final long serialVersionUID = 1L;

	public AlreadyRegisteredPracticerException() {
		super();
	}
}
