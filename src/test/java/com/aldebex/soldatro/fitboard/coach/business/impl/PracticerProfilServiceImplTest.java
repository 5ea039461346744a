/*
 * Tests how contacts become practicers through the practicer profile service. Creating from the
 * same contact ID with the same mail again returns the same account. Another contact with that
 * mail is refused with AlreadyUsedMailAddressException. The registered contact with a new mail is
 * refused with AlreadyRegisteredPracticerException. The final search shows that only one practicer
 * was stored.
 */
package com.aldebex.soldatro.fitboard.coach.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import com.aldebex.soldatro.core.business.exception.AlreadyRegisteredPracticerException;
import com.aldebex.soldatro.core.business.exception.AlreadyUsedMailAddressException;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.PracticerProfilService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.FemaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PracticerProfilServiceImplTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}

	@Test
	public void aContactBecomesAPracticerOnceWithAMailOfItsOwn() throws Exception {
		// A started activity is built only because createPracticer takes one as an argument.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PracticerProfilService service =
				Factory.getPracticerProfilService(Factory.getUserAccountPersistenceService(application), application);

		// The FemaleGenderDTO passed in is stored on the account as UserAccountDTO.FEMALE_SEX.
		UserAccountDTO created = service.createPracticer(7L, "Petit", "Ines", "ines.petit@example.org", new FemaleGenderDTO(), activity);
		assertEquals(UserAccountDTO.FEMALE_SEX, created.getSex());
		// After creation, contact 7 counts as a member.
		assertTrue(service.isContactMember(7L));
		// Added again from the same contact: the same practicer
		assertEquals(created.getTechnicalIdentifier(),
				service.createPracticer(7L, "Petit", "Ines", "ines.petit@example.org", new FemaleGenderDTO(), activity)
						.getTechnicalIdentifier());

		// AddPracticersActivity tells the coach of each refusal
		try {
			service.createPracticer(8L, "Roux", "Marc", "ines.petit@example.org", new FemaleGenderDTO(), activity);
			fail("another contact took a practicer's mail address");
		} catch (AlreadyUsedMailAddressException expected) {
			// refused
		}
		try {
			service.createPracticer(7L, "Petit", "Ines", "ines.p@example.org", new FemaleGenderDTO(), activity);
			fail("a registered contact became a second practicer");
		} catch (AlreadyRegisteredPracticerException expected) {
			// refused
		}
		// Every mail in the test ends in example.org, so a count of 1 shows that neither refused
		// call stored a practicer.
		assertEquals(1, service.find("example.org").size());
	}
}
