/*
 * Robolectric tests that drive the session-planning screen and check where the saved session shows
 * up. Each test puts a stored practicer and the coach into the intent, clicks save, and then reads
 * the session back through the sessions service. One test also checks the home screen's
 * ready-to-start panel, and the other checks the events map of the calendar provider that
 * PhoneCalendarProvider installs. The saved session is found with getAllSessionsByDate(new
 * Date()), so both tests expect a new session's start to fall on the current day.
 */
package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.coach;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.storePracticer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionPlannedStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import unnamed.ExtraKeys;

/**
 * Planning a session for a practicer, started with the intent of the practicer's sessions screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingSessionUpdateActivityTest {

	/**
	 * Robolectric's application context, used to build the intents and to reach every service
	 * through Factory.
	 */
	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		// Each test gets a new database file, so the count of today's sessions at the first
		// assertion starts from zero.
		Db4oTestDatabase.startOnNewFile();
	}

	/** The planning form for a new practicer, as the practicer's sessions screen opens it. */
	private TrainingSessionUpdateActivity planningForm() {
		Intent intent = new Intent(application, TrainingSessionUpdateActivity.class);
		// The practicer is stored before the intent is built, so the screen receives a persisted
		// account under the UserAccountDTO class name key.
		intent.putExtra(UserAccountDTO.class.getName(), storePracticer(application, 41L, "Hugo", "Bernard", "hugo.bernard@example.org"));
		intent.putExtra(ExtraKeys.coachUserAccountKey, coach(application));
		// setup() runs the screen through create, start and resume, so its views can be found and
		// clicked.
		return Robolectric.buildActivity(TrainingSessionUpdateActivity.class, intent).setup().get();
	}

	@Test
	public void aSessionPlannedForAPracticerShowsOnTheHomeScreensDay() {
		TrainingSessionUpdateActivity screen = planningForm();
		((EditText) screen.findViewById(R.id.training_place)).setText("Parc de la Tête d'Or");
		((EditText) screen.findViewById(R.id.training_goal)).setText("Endurance\n\nGainage");
		screen.findViewById(R.id.button_save_session).performClick();

		// A successful save closes the form with RESULT_OK for the screen that opened it.
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
		TrainingSessionDTO[] today = Factory.getTrainingSessionsService(application).getAllSessionsByDate(new Date());
		assertEquals(1, today.length);
		assertTrue(today[0].getCurrentState() instanceof TrainingSessionPlannedStatus);
		assertEquals(2, today[0].getTargetedGoals().size());

		// The home screen is built after the save and reads the same database file, so the planned
		// session should be its ready-to-start activity.
		HomeViewActivity home = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		assertEquals("Hugo Bernard", ((TextView) home.findViewById(R.id.activityReadyToStartPracticerName)).getText().toString());
		assertEquals("Parc de la Tête d'Or", ((TextView) home.findViewById(R.id.activityReadyToStartLocalization)).getText().toString());
	}

	@Test
	public void aPlannedSessionIsAnEventOfThePhonesCalendarAndMovesWithIt() {
		// The provider is installed before the form is built, so the save writes its event into
		// calendar.events.
		PhoneCalendarProvider calendar = PhoneCalendarProvider.install();
		TrainingSessionUpdateActivity screen = planningForm();
		screen.findViewById(R.id.button_save_session).performClick();

		TrainingSessionDTO planned = Factory.getTrainingSessionsService(application).getAllSessionsByDate(new Date())[0];
		// Events are keyed by the calendar event ID that the save stores on the session.
		ContentValues event = calendar.events.get(planned.getCalendarEventID());
		assertEquals(planned.getSessionStartDate().getTime(), (long) event.getAsLong("dtstart"));
		assertEquals(planned.getSessionEndDate().getTime(), (long) event.getAsLong("dtend"));

		// 3600000 ms moves the start one hour later.
		planned.setSessionStartDate(new Date(planned.getSessionStartDate().getTime() + 3600000));
		Factory.getTrainingSessionsService(application).saveOrUpdateTrainingSession(planned, screen);
		// The update changes the existing event instead of adding a second one.
		assertEquals(1, calendar.events.size());
		// The same ContentValues read before the update now holds the new start, so the provider
		// changes the stored values in place.
		assertEquals(planned.getSessionStartDate().getTime(), (long) event.getAsLong("dtstart"));
	}
}
