package com.soldatro.core.domain.service.validator;

import java.util.regex.Pattern;

/**
 * Checks the form of a phone number as people type it or as the contacts hold it: an optional
 * leading "+", then digits that may be grouped with spaces, dots, hyphens or parentheses.
 */
public final class PhoneNumberValidator {

	/**
	 * Allowed characters: an optional "+" first, then digits and the separators " .-()"; it must
	 * start (after the "+") and end with a digit or a parenthesis.
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^\\+?[0-9(][0-9 .()-]*[0-9)]$");

	/**
	 * Fewest digits of a dialable number (short local numbers)
	 */
	private static final int MIN_DIGITS = 6;

	/**
	 * Most digits of an international number (ITU-T E.164)
	 */
	private static final int MAX_DIGITS = 15;

	private PhoneNumberValidator() {

	}

	/**
	 * True for "+33 6 12 34 56 78", "06.12.34.56.78" or "(555) 123-4567". Null, empty, letters,
	 * a "+" elsewhere than first, unbalanced parentheses, fewer than 6 or more than 15 digits all
	 * give false.
	 */
	public static boolean validate(String phoneNumber) {
		if (phoneNumber == null || !PHONE_PATTERN.matcher(phoneNumber).matches()) {
			return false;
		}

		int digits = 0;
		int openParentheses = 0;
		for (int i = 0; i < phoneNumber.length(); i++) {
			char c = phoneNumber.charAt(i);
			if (Character.isDigit(c)) {
				digits++;
			} else if (c == '(') {
				// No nested groups
				if (openParentheses > 0) {
					return false;
				}
				openParentheses++;
			} else if (c == ')') {
				if (openParentheses == 0) {
					return false;
				}
				openParentheses--;
			}
		}

		return openParentheses == 0 && digits >= MIN_DIGITS && digits <= MAX_DIGITS;
	}

}
