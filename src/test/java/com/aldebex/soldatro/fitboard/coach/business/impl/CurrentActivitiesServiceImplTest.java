/*
 * Checks that the birthdays of a given date match on day and month only. Two practicers are
 * stored: one born in 1990 on today's month and day, and one born on the following day. Only the
 * first is expected back from the current activities service.
 */
package com.aldebex.soldatro.fitboard.coach.business.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CurrentActivitiesServiceImplTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}

	/**
	 * Builds an account with a practicer role that is not yet stored; the test stores it through
	 * the persistence service.
	 */
	private static UserAccountDTO practicer(String mail, Date birthday) {
		UserAccountDTO account = new UserAccountDTO(new PracticerDTO());
		account.setLoginIdentifierMailAddress(mail);
		account.setBirthday(birthday);
		return account;
	}

	@Test
	public void theBirthdaysOfTheDayAreThoseOfItsDayAndMonth() {
		Calendar today = Calendar.getInstance();
		Calendar born = Calendar.getInstance();
		// The year 1990 differs from the current year, so a match can only come from the day and
		// the month.
		born.set(1990, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		UserAccountPersistenceService accounts = Factory.getUserAccountPersistenceService(application);
		accounts.store(practicer("ines.petit@example.org", born.getTime()));
		// One day later; on the last day of a month this rolls into the next month, and it still
		// must not match today.
		born.add(Calendar.DAY_OF_MONTH, 1);
		accounts.store(practicer("marc.roux@example.org", born.getTime()));

		// today.getTime() includes the current time of day, so the lookup must ignore the time as
		// well as the year.
		UserAccountDTO[] birthdays = Factory.getCurrentActivitiesService(application)
				.getUserAccountByMatchingBirthdayDate(today.getTime());

		assertEquals(1, birthdays.length);
		assertEquals("ines.petit@example.org", birthdays[0].getLoginIdentifierMailAddress());
	}
}
