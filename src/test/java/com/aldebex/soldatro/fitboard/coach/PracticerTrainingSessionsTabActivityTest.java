/*
 * Robolectric tests of the practicer's training sessions screen, each run on a fresh database file
 * with the tab shadows named in Config. The helpers store sessions through the persistence service
 * and open the screen with the extras it reads, from a parcelled intent. The tests then drive the
 * calendar dialog, the session tabs and the planning form, and check what is shown or stored. One
 * test reaches a fixed calendar month by counting month clicks from the current month.
 */
package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.parcelled;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.storePracticer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.coach.widget.CalendarDialog;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.soldatro.core.domain.model.Task;
import com.soldatro.core.domain.model.training.WorkoutToPrepareActivityModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.ExtraKeys;

/**
 * The tab shadows in Config are installed for every test here, so the TabActivity screens run with
 * them in place of Robolectric's default shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabsShadows.RealTabActivity.class, RealTabsShadows.RealTabHost.class,
		RealTabsShadows.RealTabSpec.class, RealTabsShadows.TabActivities.class })
public class PracticerTrainingSessionsTabActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		// Runs before every test, so each test gets its own database file and never reads
		// practicers or sessions stored by another test.
		Db4oTestDatabase.startOnNewFile();
	}

	// Saves a session for the practicer at the given start time and returns the same DTO, now
	// carrying the identifier the save returned.
	private TrainingSessionDTO storeSession(UserAccountDTO practicer, GregorianCalendar start) {
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setSessionStartDate(start.getTime());
		// The save returns the technical identifier. Setting it here lets the first test compare
		// it with the current tab's tag.
		session.setTechnicalIdentifier(Factory.getTrainingSessionPersistenceService(this.application).saveTrainingSession(session));
		return session;
	}

	/** The days of the displayed month that carry a session. */
	private static List<String> daysWithSessions(Dialog calendar) {
		GridView days = (GridView) calendar.findViewById(R.id.calendarDialogDayGrid);
		List<String> marked = new ArrayList<String>();
		// Each cell is built fresh from the adapter instead of being read from the grid's
		// children, so cells that are not laid out are still checked.
		for (int i = 0; i < days.getAdapter().getCount(); i++) {
			View day = days.getAdapter().getView(i, null, days);
			// A cell counts as marked only when the calendar has set its day-content tag; its text
			// is then the day number, such as "5".
			if (day.getTag(CalendarDialog.dayContentTagId) != null) {
				marked.add(((TextView) day).getText().toString());
			}
		}
		return marked;
	}

	/** The screen as the catalog opens it, from its sessions button or for a task. */
	private PracticerTrainingSessionsTabActivity openSessions(UserAccountDTO practicer, Task task) {
		Intent intent = new Intent(this.application, PracticerTrainingSessionsTabActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), practicer);
		intent.putExtra(ExtraKeys.coachUserAccountKey, PracticerScreensSupport.coach(this.application));
		// Without a task the screen opens plainly. With a task, the third test expects the screen
		// to start the planning form by itself when no session exists yet.
		if (task != null) {
			intent.putExtra(ExtraKeys.causeTaskKey, task);
		}
		// setup() runs the activity through create, start and resume, so its tabs exist before
		// get() returns it.
		return Robolectric.buildActivity(PracticerTrainingSessionsTabActivity.class, parcelled(intent)).setup().get();
	}

	/** The sessions' tabs and the calendar, reached by touch, with readable texts. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSessionsTabListsThePracticersSessionsByMonth() throws Exception {
		UserAccountDTO practicer = storePracticer(this.application, 41L, "Hugo", "Bernard", "hugo.bernard@example.org");
		// The sessions go into the previous month. The calendar opens on the current month, so it
		// shows no marked day until its previous-month button is pressed.
		GregorianCalendar lastMonth = new GregorianCalendar();
		lastMonth.add(GregorianCalendar.MONTH, -1);
		// Days 5 and 20, at 9:00 and 18:00, give two distinct sessions; the assertion below
		// expects one tab for each.
		GregorianCalendar fifth = new GregorianCalendar(lastMonth.get(GregorianCalendar.YEAR), lastMonth.get(GregorianCalendar.MONTH), 5, 9, 0);
		GregorianCalendar twentieth = new GregorianCalendar(lastMonth.get(GregorianCalendar.YEAR), lastMonth.get(GregorianCalendar.MONTH), 20, 18, 0);
		TrainingSessionDTO early = storeSession(practicer, fifth);
		storeSession(practicer, twentieth);

		PracticerTrainingSessionsTabActivity screen = openSessions(practicer, null);
		assertEquals(2, screen.getTabWidget().getTabCount());

		screen.findViewById(R.id.previous_workouts_button).performClick();
		// getLatestDialog returns the dialog that the click just showed, which is the calendar.
		Dialog calendar = ShadowDialog.getLatestDialog();
		ReadableTexts.assertReadable(calendar.getWindow().getDecorView());
		// The current month holds no session, so the list of marked days is empty until the
		// calendar moves back one month.
		assertEquals(List.of(), daysWithSessions(calendar));
		calendar.findViewById(R.id.calendarDialogPreviousMonthButton).performClick();
		assertEquals(List.of("5", "20"), daysWithSessions(calendar));

		// Choosing the 5th shows its session's tab
		GridView days = (GridView) calendar.findViewById(R.id.calendarDialogDayGrid);
		// Only a cell that is tagged and reads "5" is clicked; an untagged cell reading "5" would
		// not select the session.
		for (int i = 0; i < days.getAdapter().getCount(); i++) {
			View day = days.getAdapter().getView(i, null, days);
			if (day.getTag(CalendarDialog.dayContentTagId) != null && ((TextView) day).getText().toString().equals("5")) {
				day.performClick();
			}
		}
		// The tab's tag is the session's identifier as a string. This is why storeSession records
		// the identifier on the DTO.
		assertEquals(early.getTechnicalIdentifier().toString(), screen.getTabHost().getCurrentTabTag());
		// The selected indicator's title must be the session's start date, formatted with the
		// app's simpleDateFormat2 pattern.
		assertEquals(new SimpleDateFormat(this.application.getString(R.string.simpleDateFormat2)).format(fifth.getTime()),
				((TextView) screen.getTabWidget().getChildTabViewAt(screen.getTabHost().getCurrentTab()).findViewById(R.id.title))
						.getText().toString());

		// Each session's tab is reached by a touch on its indicator
		int shown = screen.getTabHost().getCurrentTab();
		// With two tabs, 1 - shown is the other tab. Starting from tab 0, the loop visits 1 and
		// then 0, so both tabs are touched and the last touch returns to the starting tab.
		for (int tab : new int[] { 1 - shown, shown }) {
			RealTabsShadows.touchTab(screen, tab);
			assertEquals(tab, screen.getTabHost().getCurrentTab());
			ReadableTexts.assertReadable(screen.getWindow().getDecorView());
		}
	}

	@Test
	public void theCalendarShowsEveryDayOfAMonthOfSixWeeks() {
		UserAccountDTO practicer = storePracticer(this.application, 41L, "Hugo", "Bernard", "hugo.bernard@example.org");
		storeSession(practicer, new GregorianCalendar());
		PracticerTrainingSessionsTabActivity screen = openSessions(practicer, null);
		screen.findViewById(R.id.previous_workouts_button).performClick();
		Dialog calendar = ShadowDialog.getLatestDialog();

		// November 2026 runs from a Sunday to a Monday: six weeks from Monday to Sunday
		GregorianCalendar now = new GregorianCalendar();
		// This is the signed distance in months from the target month to now, counted as
		// year*12+month. For example, a now three months after the target gives 3 and three
		// previous-month clicks; a negative value gives that many next-month clicks.
		int months = now.get(GregorianCalendar.YEAR) * 12 + now.get(GregorianCalendar.MONTH) - (2026 * 12 + GregorianCalendar.NOVEMBER);
		for (int i = 0; i < Math.abs(months); i++) {
			calendar.findViewById(months > 0 ? R.id.calendarDialogPreviousMonthButton : R.id.calendarDialogNextMonthButton).performClick();
		}
		GridView days = (GridView) calendar.findViewById(R.id.calendarDialogDayGrid);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < days.getAdapter().getCount(); i++) {
			// Each adapter item is a Date, one per grid cell, formatted so that a given day can be
			// looked up by its text.
			shown.add(new SimpleDateFormat("yyyy-MM-dd").format((Date) days.getAdapter().getItem(i)));
		}
		// The month's last day falls in a sixth week, so a grid holding only five weeks would fail
		// this check.
		assertTrue(shown.contains("2026-11-30"));
	}

	@Test
	public void aWorkoutPlannedForATaskIsStoredWithTheTask() {
		UserAccountDTO practicer = storePracticer(this.application, 42L, "Léa", "Petit", "lea.petit@example.org");
		WorkoutToPrepareActivityModel workout = new WorkoutToPrepareActivityModel();
		// The plan is for today, which is the date the stored session is looked up by below.
		workout.setPlanedAt(new Date());
		Task task = new Task();
		task.setId("task-workout-to-prepare");
		task.setActivity(workout);

		// No session yet: the screen opens the planning form by itself
		PracticerTrainingSessionsTabActivity screen = openSessions(practicer, task);
		// The next started-for-result intent is the form that the screen opened on its own,
		// without any click.
		Intent form = shadowOf((Activity) screen).getNextStartedActivityForResult().intent;
		// Building the form from that intent gives it the task extra, so its save button stores a
		// session tied to the task.
		TrainingSessionUpdateActivity planning = Robolectric.buildActivity(TrainingSessionUpdateActivity.class, parcelled(form))
				.setup().get();
		planning.findViewById(R.id.button_save_session).performClick();

		// The database file is new for this test, so the first session found for today is the one
		// just planned.
		TrainingSessionDTO[] planned = Factory.getTrainingSessionsService(this.application).getAllSessionsByDate(new Date());
		assertEquals("task-workout-to-prepare", planned[0].getExecutedTaskRefId());
	}
}
