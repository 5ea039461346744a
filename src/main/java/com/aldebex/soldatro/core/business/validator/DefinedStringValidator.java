package com.aldebex.soldatro.core.business.validator;

/**
 * Checks that a text is given: not null, and not empty once its surrounding spaces are removed.
 */
public class DefinedStringValidator {

	/**
	 * @param value The text to check.
	 * @return True when the text holds at least one character other than a space.
	 */
	public static boolean validate(String value) {
		return value != null && value.trim().length() > 0;
	}
}
