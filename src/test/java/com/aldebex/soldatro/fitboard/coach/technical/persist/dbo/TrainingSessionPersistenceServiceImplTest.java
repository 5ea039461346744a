/*
 * Checks that the training session store returns, for one day, only the sessions that start on
 * that day, ordered by start time and not by the order they were saved. The practicer is stored
 * first through the account service, because each session refers to it. Three sessions are then
 * saved: two on the queried day, out of order, and one on the following day that must not be
 * returned.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class TrainingSessionPersistenceServiceImplTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		// Each test runs on a new db4o file, so sessions saved by other tests cannot show up in
		// the daily query.
		Db4oTestDatabase.startOnNewFile();
	}

	private static TrainingSessionDTO session(UserAccountDTO practicer, Date start) {
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setSessionStartDate(start);
		return session;
	}

	@Test
	public void theDailyQueryFindsTheDaysSessionsInStartOrder() {
		UserAccountPersistenceService accounts = Factory.getUserAccountPersistenceService(application);
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setLoginIdentifierMailAddress("hugo.bernard@example.org");
		accounts.store(practicer);
		TrainingSessionPersistenceServiceImpl sessions = new TrainingSessionPersistenceServiceImpl(application);
		// GregorianCalendar counts months from zero. The afternoon session is saved before the
		// morning one, so the expected order can only come from the start times.
		Date afternoon = new GregorianCalendar(2026, 2, 10, 14, 0).getTime();
		Date morning = new GregorianCalendar(2026, 2, 10, 9, 30).getTime();
		Date nextDay = new GregorianCalendar(2026, 2, 11, 9, 30).getTime();
		Long afternoonId = sessions.saveTrainingSession(session(practicer, afternoon));
		Long morningId = sessions.saveTrainingSession(session(practicer, morning));
		sessions.saveTrainingSession(session(practicer, nextDay));

		// The query is not tied to the exact instant it is given: 12:00 finds both the 9:30 and
		// 14:00 sessions, but not the 9:30 session of the next day.
		TrainingSessionDTO[] found = sessions.getAllSessionsByDate(new GregorianCalendar(2026, 2, 10, 12, 0).getTime());

		Long[] foundIds = new Long[found.length];
		for (int i = 0; i < found.length; i++) {
			foundIds[i] = found[i].getTechnicalIdentifier();
		}
		assertArrayEquals(new Long[] { morningId, afternoonId }, foundIds);
	}
}
