package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.storePracticer;
import static org.junit.Assert.assertEquals;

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
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.ExtraKeys;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabsShadows.RealTabActivity.class, RealTabsShadows.RealTabHost.class,
		RealTabsShadows.RealTabSpec.class, RealTabsShadows.TabActivities.class })
public class PracticerTrainingSessionsTabActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}

	private TrainingSessionDTO storeSession(UserAccountDTO practicer, GregorianCalendar start) {
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setSessionStartDate(start.getTime());
		session.setTechnicalIdentifier(Factory.getTrainingSessionPersistenceService(this.application).saveTrainingSession(session));
		return session;
	}

	/** The days of the displayed month that carry a session. */
	private static List<String> daysWithSessions(Dialog calendar) {
		GridView days = (GridView) calendar.findViewById(R.id.calendarDialogDayGrid);
		List<String> marked = new ArrayList<String>();
		for (int i = 0; i < days.getAdapter().getCount(); i++) {
			View day = days.getAdapter().getView(i, null, days);
			if (day.getTag(CalendarDialog.dayContentTagId) != null) {
				marked.add(((TextView) day).getText().toString());
			}
		}
		return marked;
	}

	/** The sessions' tabs and the calendar, reached by touch, with readable texts. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSessionsTabListsThePracticersSessionsByMonth() throws Exception {
		UserAccountDTO practicer = storePracticer(this.application, 41L, "Hugo", "Bernard", "hugo.bernard@example.org");
		GregorianCalendar lastMonth = new GregorianCalendar();
		lastMonth.add(GregorianCalendar.MONTH, -1);
		GregorianCalendar fifth = new GregorianCalendar(lastMonth.get(GregorianCalendar.YEAR), lastMonth.get(GregorianCalendar.MONTH), 5, 9, 0);
		GregorianCalendar twentieth = new GregorianCalendar(lastMonth.get(GregorianCalendar.YEAR), lastMonth.get(GregorianCalendar.MONTH), 20, 18, 0);
		storeSession(practicer, fifth);
		TrainingSessionDTO late = storeSession(practicer, twentieth);

		// As the catalog's sessions button opens it
		Intent intent = new Intent(this.application, PracticerTrainingSessionsTabActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), practicer);
		intent.putExtra(ExtraKeys.coachUserAccountKey, PracticerScreensSupport.coach(this.application));
		PracticerTrainingSessionsTabActivity screen = Robolectric.buildActivity(PracticerTrainingSessionsTabActivity.class, intent)
				.setup().get();
		assertEquals(2, screen.getTabWidget().getTabCount());

		screen.findViewById(R.id.previous_workouts_button).performClick();
		Dialog calendar = ShadowDialog.getLatestDialog();
		ReadableTexts.assertReadable(calendar.getWindow().getDecorView());
		assertEquals(List.of(), daysWithSessions(calendar));
		calendar.findViewById(R.id.calendarDialogPreviousMonthButton).performClick();
		assertEquals(List.of("5", "20"), daysWithSessions(calendar));

		// Choosing the 20th shows its session's tab
		GridView days = (GridView) calendar.findViewById(R.id.calendarDialogDayGrid);
		for (int i = 0; i < days.getAdapter().getCount(); i++) {
			View day = days.getAdapter().getView(i, null, days);
			if (day.getTag(CalendarDialog.dayContentTagId) != null && ((TextView) day).getText().toString().equals("20")) {
				day.performClick();
			}
		}
		assertEquals(late.getTechnicalIdentifier().toString(), screen.getTabHost().getCurrentTabTag());
		assertEquals(new SimpleDateFormat(this.application.getString(R.string.simpleDateFormat2)).format(twentieth.getTime()),
				((TextView) screen.getTabWidget().getChildTabViewAt(screen.getTabHost().getCurrentTab()).findViewById(R.id.title))
						.getText().toString());

		// Each session's tab is reached by a touch on its indicator
		int shown = screen.getTabHost().getCurrentTab();
		for (int tab : new int[] { 1 - shown, shown }) {
			RealTabsShadows.touchTab(screen, tab);
			assertEquals(tab, screen.getTabHost().getCurrentTab());
			ReadableTexts.assertReadable(screen.getWindow().getDecorView());
		}
	}
}
