/*
 * Stores a practicer of height 200 with two weights, opens PracticerUpdateActivity on the body
 * mass index history panel and checks the PracticerWeightChart inside the screen it shows. The
 * chart's first series is expected to hold body mass indexes, not weights. Its tools are expected
 * to be one ColorBand per level of WeightMeasureReferential's scale, in the same order, and its
 * bottom axis to carry week labels. A touch on a point is expected to raise a toast whose view is
 * a WeightChartToolTip with the day, the raw weight and the level's icon.
 */
package com.aldebex.soldatro.fitboard.coach.chart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.aldebex.soldatro.fitboard.coach.widget.WeightChartToolTip;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.WeightLevel;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.WeightMeasureReferential;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.steema.teechart.axis.AxisLabelItem;
import com.steema.teechart.styles.Series;
import com.steema.teechart.tools.ColorBand;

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
import java.util.List;

import unnamed.ExtraKeys;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabsShadows.RealTabActivity.class, RealTabsShadows.RealTabHost.class,
		RealTabsShadows.RealTabSpec.class, RealTabsShadows.TabActivities.class })
public class PracticerWeightChartTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		// Gives this test a database file of its own, so the practicer stored below is not mixed
		// with what earlier tests stored.
		Db4oTestDatabase.startOnNewFile();
	}

	/** Midnight of a day of the current month (0: the last day of the month before). */
	private static Date day(int dayOfMonth) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Starting from the 1st and adding dayOfMonth - 1 days lets values roll over. day(0) adds
		// -1 and lands on the previous month's last day; day(10) adds 9 and lands on the 10th,
		// both at midnight.
		calendar.add(Calendar.DAY_OF_MONTH, dayOfMonth - 1);
		return calendar.getTime();
	}

	@Test
	public void theChartHoldsTheMonthsBodyMassIndexesAndBandsAndATouchShowsTheWeight() {
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setLoginIdentifierMailAddress("paul.girard@example.org");
		practicer.setCurrentHeight(200);
		practicer.addWeightHistory(day(0), 80.0);
		// 9 * 3600000 ms is nine hours, so this measure is at 09:00 on the 10th, inside the month,
		// while the 80.0 above is before it.
		practicer.addWeightHistory(new Date(day(10).getTime() + 9 * 3600000L), 104.0);
		Factory.getUserAccountPersistenceService(application).store(practicer);

		UserAccountDTO coach = new UserAccountDTO(new CoachDTO());
		coach.setLoginIdentifierMailAddress("coach@example.org");

		// The body mass index history, as the session screen's menu opens it
		Intent intent = new Intent(application, PracticerUpdateActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), practicer);
		intent.putExtra(ExtraKeys.coachUserAccountKey, coach);
		intent.putExtra(ExtraKeys.practicerUpdateViewPanelToDisplayKey, ExtraKeys.bodyMassIndexHistoryKey);
		intent.setAction(Intent.ACTION_VIEW);
		// setup() takes the activity through its start-up lifecycle; the chart is looked up in the
		// screen getCurrentActivity returns.
		PracticerUpdateActivity practicerFile = Robolectric.buildActivity(PracticerUpdateActivity.class, intent).setup().get();
		Activity screen = practicerFile.getCurrentActivity();
		// Runs the work posted to the main looper, so the chart exists and is filled before it is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		PracticerWeightChart chart = (PracticerWeightChart) ((LinearLayout) screen.findViewById(R.id.practicer_weigth_chart)).getChildAt(0);

		// Points: the weight before the month on its first day, the month's weight, repeated on its last day
		int lastDay = new GregorianCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
		Series weights = chart.getSeries(0);
		List<String> points = new ArrayList<String>();
		for (int i = 0; i < weights.getCount(); i++) {
			// Each point's x is a millisecond date and its y the plotted value; formatting both
			// through Date.toString makes the list comparable with the expected one built from
			// day().
			points.add(new Date((long) weights.getPoint(i).getX()) + " " + weights.getPoint(i).getY());
		}
		Date measured = new Date(day(10).getTime() + 9 * 3600000L);
		// Height 200 is read as 2 m: 80 / (2 * 2) = 20.0 and 104 / 4 = 26.0. The earlier 80 kg is
		// therefore plotted on the 1st as 20.0, and the 10th's 26.0 is repeated on the month's
		// last day.
		assertEquals(Arrays.asList(day(1) + " 20.0", measured + " 26.0", day(lastDay) + " 26.0"), points);

		// Bands: the body mass index levels, each in its colour
		List<WeightLevel> levels = WeightMeasureReferential.getWeightLevelsScale(application);
		assertEquals(levels.size(), chart.getChart().getTools().size());
		for (int i = 0; i < levels.size(); i++) {
			ColorBand band = (ColorBand) chart.getChart().getTools().getTool(i);
			assertEquals(levels.get(i).getBodyMassIndexLowValue(), band.getStart(), 0);
			assertEquals(levels.get(i).getBodyMassIndexHighValue(), band.getEnd(), 0);
			// Masking with 0xFFFFFF compares only the red, green and blue bytes, so a band drawn
			// with another alpha still matches its level's colour.
			assertEquals(android.graphics.Color.parseColor(levels.get(i).getHexColorValue()) & 0xFFFFFF,
					band.getBrush().toPaint().getColor() & 0xFFFFFF);
		}

		// Bottom labels: the weeks of the month, the first one on the first day
		AxisLabelItem firstWeek = chart.getAxes().getBottom().getLabels().getItems().iterator().next();
		GregorianCalendar first = new GregorianCalendar();
		first.setTime(day(1));
		assertEquals(day(1).getTime(), (long) firstWeek.getValue());
		// The first label's value is the 1st's midnight in milliseconds, and its text is the axis
		// week label followed by that day's WEEK_OF_YEAR.
		assertEquals(application.getString(R.string.axis_week_AxisLabel) + first.get(Calendar.WEEK_OF_YEAR), firstWeek.getText());

		// Touching the month's measure shows its day, its weight and its level's icon
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, weights.calcXPos(1), weights.calcYPos(1), 0));

		// The ACTION_UP lands on the pixel position of point 1, the 10th's measure; the tooltip is
		// the view of the latest toast.
		WeightChartToolTip tip = (WeightChartToolTip) ShadowToast.getLatestToast().getView();
		String dayTitle = new SimpleDateFormat(application.getString(R.string.simpleDayMonthYearDateFormat)).format(measured);
		assertEquals(dayTitle, ((TextView) tip.findViewById(R.id.dayLabel)).getText().toString());
		// The label shows the stored weight in kilograms, 104.0, not the plotted index 26.0.
		assertEquals("104.0 " + application.getString(R.string.kilogramsLabel), ((TextView) tip.findViewById(R.id.label)).getText().toString());
		// Level index 2 of the scale is the one whose icon is expected for an index of 26.0; the
		// icon is checked by the resource id its drawable was created from.
		assertEquals(levels.get(2).getResourceIconId(), shadowOf(((ImageView) tip.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
	}
}
