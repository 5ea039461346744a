package com.aldebex.soldatro.core.business.validator;

/**
 * Checks the password of a user account: from {@value #MINIMUM_LENGTH} to {@value #MAXIMUM_LENGTH}
 * characters, without any space.
 */
public class UserAccountPasswordValidator {

	public static final int MINIMUM_LENGTH = 6;

	public static final int MAXIMUM_LENGTH = 32;

	/**
	 * @param password The password to check.
	 * @return True when the password is accepted.
	 */
	public static boolean validate(String password) {
		if (password == null || password.length() < MINIMUM_LENGTH || password.length() > MAXIMUM_LENGTH) {
			return false;
		}
		for (int i = 0; i < password.length(); i++) {
			if (Character.isWhitespace(password.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
