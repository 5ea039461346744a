package com.soldatro.core.domain.service.validator;

import java.util.regex.Pattern;

/**
 * Checks the form of an e-mail address, as used for logins and contact addresses.
 */
public final class EmailValidator {

	/**
	 * A local part of letters, digits and ._%+- (not starting or ending with a dot, no two dots in
	 * a row), an @, then a domain of dot-separated labels of letters, digits and hyphens (not
	 * starting or ending with a hyphen) ending with a top-level label of at least two letters.
	 */
	private static final Pattern EMAIL_PATTERN = Pattern.compile(
			"^[A-Za-z0-9_%+-]+(\\.[A-Za-z0-9_%+-]+)*"
			+ "@([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z]{2,}$");

	/**
	 * Longest address allowed (RFC 5321)
	 */
	private static final int MAX_LENGTH = 254;

	private EmailValidator() {

	}

	/**
	 * True for an address such as "coach.name@club-sport.fr". Null, empty, surrounding spaces,
	 * a missing @ or a domain without a dot all give false.
	 */
	public static boolean validate(String emailAddress) {
		return emailAddress != null
				&& emailAddress.length() <= MAX_LENGTH
				&& EMAIL_PATTERN.matcher(emailAddress).matches();
	}

}
