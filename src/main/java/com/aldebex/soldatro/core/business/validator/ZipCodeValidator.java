package com.aldebex.soldatro.core.business.validator;

import java.util.regex.Pattern;

/**
 * Checks a postal code: five digits, as the French postal codes (for example "75011").
 */
public class ZipCodeValidator {

	private static final Pattern ZIP_CODE = Pattern.compile("\\d{5}");

	/**
	 * @param zipCode The postal code to check.
	 * @return True when it is made of exactly five digits.
	 */
	public static boolean validate(String zipCode) {
		return zipCode != null && ZIP_CODE.matcher(zipCode).matches();
	}
}
