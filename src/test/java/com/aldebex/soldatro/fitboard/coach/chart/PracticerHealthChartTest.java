/*
 * Tests the health history chart of a practicer file. Three sessions are stored: one on the last
 * day of the previous month, one on day 2 with a knee problem and one on day 5. The practicer file
 * is then opened on its health history panel through intent extras. The RealTabsShadows shadows
 * are set for the tab classes, and the chart is reached through the file's current activity. The
 * test checks the first week label of the bottom axis. It then touches points computed by the
 * series and checks the tooltip views that come back as toasts.
 */
package com.aldebex.soldatro.fitboard.coach.chart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.PracticerUpdateActivity;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.RealTabsShadows;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.coach.widget.HealthChartPhysicalFeelingToolTip;
import com.aldebex.soldatro.fitboard.coach.widget.HealthChartProblemToolTip;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.GoodFitnessDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicallyVeryFitDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PoorFitnessDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.steema.teechart.axis.AxisLabelItem;
import com.steema.teechart.styles.Series;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.ExtraKeys;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabsShadows.RealTabActivity.class, RealTabsShadows.RealTabHost.class,
		RealTabsShadows.RealTabSpec.class, RealTabsShadows.TabActivities.class })
public class PracticerHealthChartTest {

	private final Application application = RuntimeEnvironment.getApplication();
	// Set by the test method before storeSession uses it.
	private UserAccountDTO practicer;
	private UserAccountDTO coach;

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}

	/** A time of a day of the current month (0: the last day of the month before). */
	private static Date day(int dayOfMonth, int hour) {
		GregorianCalendar calendar = new GregorianCalendar();
		// The day is set to 1 first so that the added days count from the first of the current
		// month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// add rather than set, so out-of-range values roll over: day(0, 18) is one day before the
		// first at 18:00, and day(5, 18) is the first plus four days.
		calendar.add(Calendar.DAY_OF_MONTH, dayOfMonth - 1);
		return calendar.getTime();
	}

	private void storeSession(Date start, PhysicalFeelingDTO feeling, HealthProblemDTO... notified) {
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setCoachedBy(coach);
		session.setSessionStartDate(start);
		session.setCurrentPracticerPhysicalFeeling(feeling);
		// The list of notified problems is set only when some are given; otherwise the session
		// keeps its own default.
		if (notified.length > 0) {
			session.setPracticerNotifiedHealthProblems(new ArrayList<HealthProblemDTO>(Arrays.asList(notified)));
		}
		Factory.getTrainingSessionPersistenceService(application).saveTrainingSession(session);
	}

	private static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void theHealthHistoryLabelsTheMonthsWeeksAndATouchShowsThePoint() {
		practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setLoginIdentifierMailAddress("ines.roux@example.org");
		Factory.getUserAccountPersistenceService(application).store(practicer);
		coach = new UserAccountDTO(new CoachDTO());
		coach.setLoginIdentifierMailAddress("coach@example.org");
		// The session on day 0 falls in the previous month, yet the feeling series is touched at
		// index 2 for day 5, so that series has three points including this one.
		storeSession(day(0, 18), new PoorFitnessDTO());
		// The problem is dated at the same day and hour as the session that notifies it.
		HealthProblemDTO knee = new HealthProblemDTO(day(2, 10));
		knee.setDescribe("Knee");
		storeSession(day(2, 10), new GoodFitnessDTO(), knee);
		storeSession(day(5, 18), new PhysicallyVeryFitDTO());

		// The health history, as the session screen's menu opens it
		Intent intent = new Intent(application, PracticerUpdateActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), practicer);
		intent.putExtra(ExtraKeys.coachUserAccountKey, coach);
		// These extras select the health history panel of the practicer file.
		intent.putExtra(ExtraKeys.practicerUpdateViewPanelToDisplayKey, ExtraKeys.healthHistoryKey);
		intent.setAction(Intent.ACTION_VIEW);
		PracticerUpdateActivity practicerFile = Robolectric.buildActivity(PracticerUpdateActivity.class, intent).setup().get();
		// Runs the work posted to the main looper so that the chart is built before it is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		// The chart is the first child of the layout in the tab's current activity.
		PracticerHealthChart chart = (PracticerHealthChart) ((LinearLayout) practicerFile.getCurrentActivity()
				.findViewById(R.id.practiser_health_chart)).getChildAt(0);

		// Bottom labels: the weeks of the month, the first one on the first day
		AxisLabelItem firstWeek = chart.getAxes().getBottom().getLabels().getItems().iterator().next();
		GregorianCalendar first = new GregorianCalendar();
		first.setTime(day(1, 0));
		// The first label's value is the millisecond time of day 1 at midnight.
		assertEquals(day(1, 0).getTime(), (long) firstWeek.getValue());
		// The label text is the week prefix resource followed by the WEEK_OF_YEAR of the first day
		// of the month, in the default calendar.
		assertEquals(application.getString(R.string.axis_week_AxisLabel) + first.get(Calendar.WEEK_OF_YEAR), firstWeek.getText());

		// The tooltips' day labels are compared in the app's own day-month-year format.
		SimpleDateFormat dayFormat = new SimpleDateFormat(application.getString(R.string.simpleDayMonthYearDateFormat));
		// Touching day 5's feeling shows it
		Series feelingSeries = chart.getSeries(0);
		// An ACTION_UP at the pixel position the series computes for its point at index 2; the
		// tooltip is the view of the latest toast.
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, feelingSeries.calcXPos(2), feelingSeries.calcYPos(2), 0));
		HealthChartPhysicalFeelingToolTip feelingTip = (HealthChartPhysicalFeelingToolTip) ShadowToast.getLatestToast().getView();
		assertEquals(dayFormat.format(day(5, 18)), text(feelingTip, R.id.dayLabel));
		PhysicalFeelingDTO veryFit = new PhysicallyVeryFitDTO();
		assertEquals(application.getString(veryFit.getResourceLabelId()), text(feelingTip, R.id.label));
		// The icon is checked by the resource ID its drawable was created from.
		assertEquals(veryFit.getResourceIconId(), shadowOf(((ImageView) feelingTip.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

		// Touching day 2's problems shows the one notified that day
		Series problems = chart.getSeries(1);
		// Index 0 of the problems series is the knee problem notified on day 2.
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, problems.calcXPos(0), problems.calcYPos(0), 0));
		HealthChartProblemToolTip problemTip = (HealthChartProblemToolTip) ShadowToast.getLatestToast().getView();
		assertEquals(dayFormat.format(day(2, 10)), text(problemTip, R.id.dayLabel));
		// The label shows the count of earlier problems (0) and then, on a new line, the count
		// notified that day (1).
		assertEquals(application.getString(R.string.healthProblems_old_label) + "0\n"
				+ application.getString(R.string.healthProblems_notified_label) + "1", text(problemTip, R.id.label));
	}
}
