/*
 * Checks three static validators on values at and past their limits: blank or null text, password
 * length and spaces, and zip code digits and spaces.
 */
package com.aldebex.soldatro.core.business.validator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {

	@Test
	public void aDefinedStringHoldsMoreThanSpaces() {
		assertTrue(DefinedStringValidator.validate("Martin"));
		assertFalse(DefinedStringValidator.validate("   "));
		assertFalse(DefinedStringValidator.validate(null));
	}

	@Test
	public void aPasswordHasSixToThirtyTwoCharactersWithoutSpace() {
		assertTrue(UserAccountPasswordValidator.validate("s3cret!"));
		// Five characters is one short of the minimum of six that the test name sets.
		assertFalse(UserAccountPasswordValidator.validate("abc12"));
		assertFalse(UserAccountPasswordValidator.validate("two words"));
		// This value has 34 characters, two past the maximum of thirty-two.
		assertFalse(UserAccountPasswordValidator.validate("x234567890123456789012345678901234"));
	}

	@Test
	public void aZipCodeHasFiveDigits() {
		assertTrue(ZipCodeValidator.validate("75011"));
		assertFalse(ZipCodeValidator.validate("7501"));
		assertFalse(ZipCodeValidator.validate("75 011"));
	}
}
