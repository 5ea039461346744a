/*
 * Tests the coach profile service that Factory builds on the user-account persistence service. The
 * test stores a coach account with a referential ID and reads it back by that ID. It then updates
 * the last name and the mail by technical identifier. A refused mail raises a ValidationException
 * carrying the screen's message, and the stored mail stays unchanged.
 */
package com.aldebex.soldatro.fitboard.coach.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.business.CoachProfileService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.ValidationException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoachProfileServiceImplTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		// Gives the test a new database file, so the only coach account is the one stored at the
		// start of the test.
		Db4oTestDatabase.startOnNewFile();
	}

	private CoachProfileService service() {
		// A new service is built on each call; all of them read and write the same database file,
		// so changes made through one show in the next.
		return Factory.getCoachProfileService(Factory.getUserAccountPersistenceService(application), application);
	}

	@Test
	public void theCoachsProfileIsReadAndUpdated() throws Exception {
		UserAccountDTO stored = new UserAccountDTO(new CoachDTO());
		stored.setReferentialUserAccountID("coach-account-1");
		stored.setLastName("Durand");
		Factory.getUserAccountPersistenceService(application).store(stored);

		// Looked up by the referential ID string here, and by the Long technical identifier after
		// the updates.
		UserAccountDTO coach = service().getCoachAccount("coach-account-1");
		assertEquals("Durand", coach.getLastName());
		Long id = coach.getTechnicalIdentifier();

		// An update returns true when it changes the stored value; the same "Moreau" a second time
		// returns false.
		assertTrue(service().updateLastName("Moreau", id));
		assertFalse(service().updateLastName("Moreau", id));
		assertTrue(service().updateEmailAddress("coach@example.org", id));
		UserAccountDTO reread = service().getCoachAccount(id);
		assertEquals("Moreau", reread.getLastName());
		assertEquals("coach@example.org", ((CoachDTO) reread.getRole()).getContactMailAddress());

		// The profile screens show the message of a refused value
		try {
			// The exception's message is the string resource that the profile screens display.
			service().updateEmailAddress("not a mail address", id);
			fail("an invalid mail address was kept");
		} catch (ValidationException expected) {
			assertEquals(application.getString(R.string.invalid_coach_emailaddress_exception_message), expected.getMessage());
		}
		// Read again after the refusal to show that the earlier valid mail is still stored.
		assertEquals("coach@example.org", ((CoachDTO) service().getCoachAccount(id).getRole()).getContactMailAddress());
	}
}
