/*
 * Checks the privilege sets that roles start with. A practicer gets the practicer defaults, which
 * include reading training sessions but not updating them. A coach can update sessions but not the
 * coaching team, and a team leader holds every coach privilege plus team update. Each role
 * instance keeps its own set.
 */
package com.soldatro.core.domain.model.profiling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivilegesLibraryTest {

	/**
	 * These are fresh instances, so the contains checks pass only if Privilege equality matches on
	 * subject and kind.
	 */
	private static final Privilege EDIT_SESSIONS = new Privilege(PrivilegesLibrary.SUBJECT_TRAINING_SESSION, PrivilegesLibrary.KIND_UPDATE);
	private static final Privilege MANAGE_TEAM = new Privilege(PrivilegesLibrary.SUBJECT_COACHING_TEAM, PrivilegesLibrary.KIND_UPDATE);

	@Test
	public void practicerStartsWithPracticerDefaultPrivileges() {
		Practicer practicer = new Practicer();

		assertEquals(PrivilegesLibrary.getPracticerDefaultPrivileges().size(), practicer.getPrivileges().size());
		assertTrue(practicer.getPrivileges().contains(new Privilege(PrivilegesLibrary.SUBJECT_TRAINING_SESSION, PrivilegesLibrary.KIND_READ)));
		assertFalse(practicer.getPrivileges().contains(EDIT_SESSIONS));
	}

	@Test
	public void teamLeaderHasCoachPrivilegesPlusTeamManagement() {
		Coach coach = new Coach();
		CoachingTeamLeader leader = new CoachingTeamLeader();

		assertTrue(coach.getPrivileges().contains(EDIT_SESSIONS));
		assertFalse(coach.getPrivileges().contains(MANAGE_TEAM));
		assertTrue(leader.getPrivileges().containsAll(coach.getPrivileges()));
		assertTrue(leader.getPrivileges().contains(MANAGE_TEAM));
	}

	@Test
	public void eachRoleOwnsItsPrivileges() {
		Practicer first = new Practicer();
		// Clearing one practicer's set must leave a new practicer's set filled, so roles are
		// expected not to share one default collection.
		first.getPrivileges().clear();

		assertFalse(new Practicer().getPrivileges().isEmpty());
	}
}
