/*
 * Tests the life of a training session through the sessions service. A saved session is planned,
 * set to in progress and then closed to finalized, each time saved with
 * saveOrUpdateTrainingSession and checked by reading it back by ID. Sessions are stored today and
 * two days later; the date lookup returns only today's session. The practicer's list returns both:
 * the planned one first, then the finalized one.
 */
package com.aldebex.soldatro.fitboard.coach.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.TrainingSessionsService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionFinalizedStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionInProgressStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionPlannedStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TrainingSessionsServiceImplTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}

	/**
	 * Builds a session that is not yet stored; the test saves it through the service.
	 */
	private static TrainingSessionDTO session(UserAccountDTO practicer, Calendar start) {
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setSessionStartDate(start.getTime());
		return session;
	}

	@Test
	public void aSessionIsPlannedStartedAndFinalized() {
		// A started activity is built only because saveOrUpdateTrainingSession takes one.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setLoginIdentifierMailAddress("hugo.bernard@example.org");
		Factory.getUserAccountPersistenceService(application).store(practicer);
		TrainingSessionsService service = Factory.getTrainingSessionsService(application);
		Calendar today = Calendar.getInstance();
		Calendar laterThisWeek = Calendar.getInstance();
		// Two days ahead, so the lookup by today's date must leave this session out.
		laterThisWeek.add(Calendar.DAY_OF_MONTH, 2);

		TrainingSessionDTO todays = session(practicer, today);
		service.saveOrUpdateTrainingSession(todays, activity);
		service.saveOrUpdateTrainingSession(session(practicer, laterThisWeek), activity);
		TrainingSessionDTO[] found = service.getAllSessionsByDate(today.getTime());
		assertEquals(1, found.length);
		// A newly saved session comes back with the planned status.
		assertTrue(found[0].getCurrentState() instanceof TrainingSessionPlannedStatus);
		Long id = found[0].getTechnicalIdentifier();

		// TrainingSessionActivity starts it, then closes it
		todays = service.getTrainingSessionByID(id);
		todays.setCurrentState(new TrainingSessionInProgressStatus());
		service.saveOrUpdateTrainingSession(todays, activity);
		assertTrue(service.getTrainingSessionByID(id).getCurrentState() instanceof TrainingSessionInProgressStatus);
		// close() on the in-progress status gives the finalized status, which the save then
		// stores.
		todays.setCurrentState(todays.getCurrentState().close());
		service.saveOrUpdateTrainingSession(todays, activity);
		assertTrue(service.getTrainingSessionByID(id).getCurrentState() instanceof TrainingSessionFinalizedStatus);

		// The practicer's sessions of the week: the planned one, then the finalized one
		TrainingSessionDTO[] week = service.getPracticerCurrentAndShortFinalizedSessions(practicer, null);
		assertEquals(2, week.length);
		assertTrue(week[0].getCurrentState() instanceof TrainingSessionPlannedStatus);
		assertEquals(id, week[1].getTechnicalIdentifier());
	}
}
