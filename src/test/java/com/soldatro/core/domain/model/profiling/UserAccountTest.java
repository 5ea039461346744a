/*
 * Checks that enhance copies from another account only the values this one lacks, keeping its own
 * username and role.
 */
package com.soldatro.core.domain.model.profiling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

	@Test
	public void enhanceFillsOnlyMissingValues() {
		SoldaTroAccount local = new SoldaTroAccount("coach@example.org");
		// An empty identifier counts as missing, so the remote one replaces it.
		local.setSessionIdentifier("");
		Coach localRole = new Coach();
		local.setRole(localRole);

		SoldaTroAccount remote = new SoldaTroAccount("other@example.org");
		remote.setSessionIdentifier("remote-session");
		remote.setPassword("secret");
		Person owner = new Person();
		owner.setFirstName("Ana");
		remote.setOwner(owner);
		remote.setRole(new Practicer());

		local.enhance(remote);

		assertEquals("coach@example.org", local.getUsername());
		assertEquals("remote-session", local.getSessionIdentifier());
		assertEquals("secret", local.getPassword());
		// The remote owner instance itself is expected, not a copy.
		assertSame(owner, local.getOwner());
		assertSame(localRole, local.getRole());
	}
}
