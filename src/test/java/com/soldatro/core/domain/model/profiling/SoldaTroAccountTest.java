/*
 * Checks that an account counts as authenticated only with a session identifier and an expiry
 * still in the future. Its credentials authenticate it only when both username and password match.
 */
package com.soldatro.core.domain.model.profiling;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoldaTroAccountTest {

	@Test
	public void sessionIsValidUntilItExpires() {
		SoldaTroAccount account = new SoldaTroAccount("coach@example.org");
		long now = System.currentTimeMillis();

		account.setSessionIdentifier("session-1");
		// A minute either side of now keeps each check clear of the instant the test runs.
		account.setSessionExpire(new Date(now + 60000L));
		assertTrue(account.isAuthenticated());

		account.setSessionExpire(new Date(now - 60000L));
		assertFalse(account.isAuthenticated());

		account.setSessionExpire(new Date(now + 60000L));
		// With the expiry back in the future, a missing identifier alone must fail the check.
		account.setSessionIdentifier(null);
		assertFalse(account.isAuthenticated());
	}

	@Test
	public void credentialsMustMatchUsernameAndPassword() {
		SoldaTroAccount account = new SoldaTroAccount("coach@example.org");
		account.setPassword("secret");

		assertTrue(account.authenticatedBy(new AuthenticationEntry("coach@example.org", "secret")));
		assertFalse(account.authenticatedBy(new AuthenticationEntry("coach@example.org", "wrong")));
		// A null password must give false rather than throw.
		assertFalse(account.authenticatedBy(new AuthenticationEntry("coach@example.org", null)));
		assertFalse(account.authenticatedBy(new AuthenticationEntry("other@example.org", "secret")));
	}
}
