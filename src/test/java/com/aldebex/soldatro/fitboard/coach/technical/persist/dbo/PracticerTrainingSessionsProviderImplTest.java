/*
 * Saves a training session with one notified health problem for a stored practicer. It then
 * fetches the last workout before a month through PracticerTrainingSessionsProviderImpl and sets
 * that object's health problem list to null. Reloading the session by its id must still give one
 * problem, so a change to the fetched object that is never saved does not reach the stored
 * session.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class PracticerTrainingSessionsProviderImplTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		// Gives this test a database file of its own, so the lookups below see only what this test
		// stored.
		Db4oTestDatabase.startOnNewFile();
	}

	@Test
	public void aChangeToTheFetchedLastWorkoutThatIsNotStoredStaysOutOfTheStore() {
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setLoginIdentifierMailAddress("hugo.bernard@example.org");
		Factory.getUserAccountPersistenceService(application).store(practicer);
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		// Calendar months start at 0, so 1 is the second month; the session and its health problem
		// share this start date.
		session.setSessionStartDate(new GregorianCalendar(2026, 1, 20, 10, 0).getTime());
		HealthProblemDTO kneePain = new HealthProblemDTO(session.getSessionStartDate());
		kneePain.setDescribe("Knee pain");
		session.setPracticerNotifiedHealthProblems(new ArrayList<HealthProblemDTO>(Arrays.asList(kneePain)));
		Long id = Factory.getTrainingSessionPersistenceService(application).saveTrainingSession(session);

		// What PracticerHealthChart does to the last workout before the month it shows
		new PracticerTrainingSessionsProviderImpl(TrainingSessionDTO.class, application, practicer)
				.getLastPreviousMonthlyWorkout(2, 2026).setPracticerNotifiedHealthProblems(null);

		// The session is reloaded from the store by the id that saveTrainingSession returned.
		assertEquals(1, Factory.getTrainingSessionPersistenceService(application).getTrainingSessionByID(id, 2)
				.getPracticerNotifiedHealthProblems().size());
	}
}
