/*
 * Checks that the email validator accepts addresses with dots, hyphens, a plus sign and
 * subdomains. It refuses null, empty text, a missing at sign, a domain without a dot, doubled dots
 * and a leading space.
 */
package com.soldatro.core.domain.service.validator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailValidatorTest {

	@Test
	public void acceptsWellFormedAddressesOnly() {
		assertTrue(EmailValidator.validate("coach.name@club-sport.fr"));
		assertTrue(EmailValidator.validate("lea+fit@mail.example.com"));

		assertFalse(EmailValidator.validate(null));
		assertFalse(EmailValidator.validate(""));
		assertFalse(EmailValidator.validate("coach.club.fr"));
		assertFalse(EmailValidator.validate("coach@club"));
		assertFalse(EmailValidator.validate("coach..name@club.fr"));
		assertFalse(EmailValidator.validate(" coach@club.fr"));
	}
}
