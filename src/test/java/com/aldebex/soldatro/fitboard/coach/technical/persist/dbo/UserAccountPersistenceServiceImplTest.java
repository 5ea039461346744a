/*
 * Checks the practicer account store in three ways: lookup by login mail and by device contact id,
 * refusal of a second account with the same mail, and lookup from the file after the database is
 * closed. The refused duplicate must also leave no account that its contact id can find.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.db4o.constraints.UniqueFieldValueConstraintViolationException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAccountPersistenceServiceImplTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		// Each test gets a new db4o file, so an account stored by an earlier test cannot trigger
		// the unique-mail refusal.
		Db4oTestDatabase.startOnNewFile();
	}

	private static UserAccountDTO practicer(String mail, long contactId) {
		UserAccountDTO account = new UserAccountDTO(new PracticerDTO());
		account.setLoginIdentifierMailAddress(mail);
		account.setDeviceContactId(contactId);
		return account;
	}

	@Test
	public void aStoredPracticerIsFoundByMailAndIdAndItsMailStaysUnique() throws Exception {
		UserAccountPersistenceServiceImpl persistence = new UserAccountPersistenceServiceImpl(application);
		persistence.store(practicer("lea.martin@example.org", 42L));

		// The queried mail differs in case and has a trailing space, so the lookup must normalise
		// it before matching. An exact match would return null, and the getTechnicalIdentifier
		// call would then throw.
		Long id = persistence.findPracticer("Lea.Martin@example.org ").getTechnicalIdentifier();
		assertNotNull(id);
		assertEquals(id, persistence.findPracticer(42L).getTechnicalIdentifier());

		try {
			persistence.store(practicer("lea.martin@example.org", 43L));
			fail("a second practicer with the same mail was stored");
		} catch (UniqueFieldValueConstraintViolationException expected) {
			// refused
		}
		// The refused duplicate carries contact id 43, so a null result shows the failed store
		// left nothing behind.
		assertEquals(null, persistence.findPracticer(43L));

		// The store file keeps them: reopened, the database finds the same practicer
		Db4oHelper.getInstance(application).closeDatabase();
		// A new service instance is built after the close, so nothing held by the first instance
		// can answer this lookup.
		assertEquals(id, new UserAccountPersistenceServiceImpl(application).findPracticer("lea.martin@example.org")
				.getTechnicalIdentifier());
	}
}
