/*
 * Checks that phone numbers pass with spaces, dots, a dash, balanced parentheses or a leading
 * plus. They fail on null, letters, a plus inside the number or an unclosed parenthesis.
 */
package com.soldatro.core.domain.service.validator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberValidatorTest {

	@Test
	public void acceptsDialableNumbersWithUsualSeparators() {
		assertTrue(PhoneNumberValidator.validate("+33 6 12 34 56 78"));
		assertTrue(PhoneNumberValidator.validate("06.12.34.56.78"));
		assertTrue(PhoneNumberValidator.validate("(555) 123-4567"));

		assertFalse(PhoneNumberValidator.validate(null));
		assertFalse(PhoneNumberValidator.validate("06 12 AB 56 78"));
		assertFalse(PhoneNumberValidator.validate("06+12345678"));
		// Five digits are too few and sixteen too many; the accepted numbers hold ten or eleven.
		assertFalse(PhoneNumberValidator.validate("12345"));
		assertFalse(PhoneNumberValidator.validate("+1234567890123456"));
		assertFalse(PhoneNumberValidator.validate("(555 123-4567"));
	}
}
