/*
 * Checks the chart on a practicer's health tab. Sessions with a physical feeling and health
 * problems are stored through the app's persistence, the tab is built from the intent the
 * practicer file sends, and the points of the chart's two series are compared as "date value"
 * texts. As the assertions show, series 0 carries feeling values and series 1 the number of
 * problems active at each point. The previous and next month buttons must redraw both series for
 * the month the label shows. All dates are derived from the current month, so the expected points
 * hold on any day the test runs.
 */
package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.storePracticer;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.chart.PracticerHealthChart;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.GoodFitnessDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PoorFitnessDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.steema.teechart.styles.Series;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.ExtraKeys;

/**
 * The health tab of the practicer file: a month of sessions with feelings or health problems on
 * the health chart.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticerHealthActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		// A fresh database file keeps sessions stored by one test off the other test's chart.
		Db4oTestDatabase.startOnNewFile();
	}

	/**
	 * The feeling may be null. Each problem becomes a HealthProblemDTO dated at the session start,
	 * and no problems give an empty list rather than null.
	 */
	private void storeSession(UserAccountDTO practicer, Date start, PhysicalFeelingDTO feeling, String... problems) {
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setSessionStartDate(start);
		session.setCurrentPracticerPhysicalFeeling(feeling);
		List<HealthProblemDTO> notified = new ArrayList<HealthProblemDTO>();
		for (String problem : problems) {
			HealthProblemDTO healthProblem = new HealthProblemDTO(start);
			healthProblem.setDescribe(problem);
			notified.add(healthProblem);
		}
		session.setPracticerNotifiedHealthProblems(notified);
		Factory.getTrainingSessionPersistenceService(this.application).saveTrainingSession(session);
	}

	/** The first day of the month, moved by the given months, at the given hour. */
	private static Date day(int months, int dayOfMonth, int hour) {
		GregorianCalendar calendar = new GregorianCalendar();
		// Moves from the first of the month before adding months, then sets the day. Seconds and
		// milliseconds are zeroed so the dates match the chart's x values exactly; for example,
		// day(-1, 12, 10) is the 12th of last month at 10:00:00.000.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, months);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	private static Date lastDayOfMonth(int months) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(day(months, 1, 0));
		// Midnight of the month's last day, taken from getActualMaximum; for a 30-day month that
		// is the 30th at 00:00.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}

	/** The points of a chart series as "date value" texts. */
	private static List<String> points(Series series) {
		List<String> points = new ArrayList<String>();
		for (int i = 0; i < series.getCount(); i++) {
			// x holds epoch milliseconds as a double and y is truncated to int. Both sides are
			// rendered with Date.toString in the default time zone, so expected and actual strings
			// match.
			points.add(new Date((long) series.getPoint(i).getX()) + " " + (int) series.getPoint(i).getY());
		}
		return points;
	}

	private static String at(Date date, int value) {
		return date + " " + value;
	}

	private static String monthName(int months) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(day(months, 1, 0));
		String name = DateUtils.getMonthString(calendar.get(Calendar.MONTH), DateUtils.LENGTH_LONG);
		// Capitalises the first letter of the locale's long month name to match the label's text.
		// An empty month name would make substring(0, 1) throw.
		return name.substring(0, 1).toUpperCase() + name.substring(1);
	}

	@Test
	public void theChartShowsTheMonthsFeelingsAndProblemsAndMovesByMonth() {
		UserAccountDTO practicer = storePracticer(this.application, 41L, "Hugo", "Bernard", "hugo.bernard@example.org");
		// The feeling values are read from the DTOs, so the expected points follow whatever values
		// those classes define.
		int poor = new PoorFitnessDTO().getValue();
		int good = new GoodFitnessDTO().getValue();
		// Last month: poor feeling with one problem. This month: good feeling on the 1st at 10:00
		// with a second problem.
		storeSession(practicer, day(-1, 12, 10), new PoorFitnessDTO(), "Back pain");
		storeSession(practicer, day(0, 1, 10), new GoodFitnessDTO(), "Knee pain");

		// The intent of the practicer file's health tab
		Intent intent = new Intent(this.application, PracticerHealthActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), practicer);
		intent.putExtra(ExtraKeys.tabObserverTagNameKey, this.application.getString(R.string.practicer_update_health_tabname));
		PracticerHealthActivity screen = Robolectric.buildActivity(PracticerHealthActivity.class, intent).setup().get();
		// The chart is the first child added to the chart container view.
		PracticerHealthChart chart = (PracticerHealthChart) ((ViewGroup) screen.findViewById(R.id.practiser_health_chart))
				.getChildAt(0);
		TextView month = (TextView) screen.findViewById(R.id.calendarDialogMonthLabel);

		// This month starts with the feeling of the last session before it; its back pain, not
		// resolved, counts as active on each point of the problem line
		assertEquals(monthName(0), month.getText().toString());
		// The month opens with a point at the 1st, 00:00, carrying last month's poor feeling, then
		// the good feeling at 10:00.
		assertEquals(Arrays.asList(at(day(0, 1, 0), poor), at(day(0, 1, 10), good)), points(chart.getSeries(0)));
		// One problem, carried over unresolved, at the month's start, then two once the second
		// problem is told at 10:00.
		assertEquals(Arrays.asList(at(day(0, 1, 0), 1), at(day(0, 1, 10), 2)), points(chart.getSeries(1)));

		// The month before: its session, and its feeling and back pain kept to the month's end
		screen.findViewById(R.id.calendarDialogPreviousMonthButton).performClick();
		assertEquals(monthName(-1), month.getText().toString());
		// The previous month holds its session's point and repeats the same values at its last
		// day, 00:00, so the line runs to the month's end.
		assertEquals(Arrays.asList(at(day(-1, 12, 10), poor), at(lastDayOfMonth(-1), poor)), points(chart.getSeries(0)));
		assertEquals(Arrays.asList(at(day(-1, 12, 10), 1), at(lastDayOfMonth(-1), 1)), points(chart.getSeries(1)));

		// Coming back must give exactly the points shown on opening, so moving between months
		// leaves no extra points behind.
		screen.findViewById(R.id.calendarDialogNextMonthButton).performClick();
		assertEquals(monthName(0), month.getText().toString());
		assertEquals(Arrays.asList(at(day(0, 1, 0), poor), at(day(0, 1, 10), good)), points(chart.getSeries(0)));
		assertEquals(Arrays.asList(at(day(0, 1, 0), 1), at(day(0, 1, 10), 2)), points(chart.getSeries(1)));
	}

	/** A session without a date leaves this month's notified problems on the health chart. */
	@Test
	public void aSessionWithoutADateLeavesTheMonthsProblemsOnTheChart() {
		UserAccountDTO practicer = storePracticer(this.application, 41L, "Hugo", "Bernard", "hugo.bernard@example.org");
		// No date and no feeling; its problem must neither break the load nor be counted on the
		// chart.
		storeSession(practicer, null, null, "Back pain");
		storeSession(practicer, day(0, 1, 10), new GoodFitnessDTO(), "Knee pain");

		Intent intent = new Intent(this.application, PracticerHealthActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), practicer);
		intent.putExtra(ExtraKeys.tabObserverTagNameKey, this.application.getString(R.string.practicer_update_health_tabname));
		PracticerHealthActivity screen = Robolectric.buildActivity(PracticerHealthActivity.class, intent).setup().get();
		PracticerHealthChart chart = (PracticerHealthChart) ((ViewGroup) screen.findViewById(R.id.practiser_health_chart)).getChildAt(0);

		// Only one point, the dated session at 10:00 with a count of 1. The undated session adds
		// no point and is not counted, and with no earlier dated session there is no month-start
		// point.
		assertEquals(Arrays.asList(at(day(0, 1, 10), 1)), points(chart.getSeries(1)));
	}
}
