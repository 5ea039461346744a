package com.aldebex.soldatro.fitboard.coach.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.PracticerUpdateActivity;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.RealTabsShadows;
import com.aldebex.soldatro.fitboard.coach.technical.persist.HeartRateReportPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO.Intensity;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.steema.teechart.styles.Series;
import com.steema.teechart.tools.ColorBand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
public class HeartRateHistoryChartTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}

	private static HeartRateDTO rate(int beatsPerMinute, long at) {
		HeartRateDTO rate = new HeartRateDTO(beatsPerMinute);
		rate.setMeasureDate(new Date(at));
		return rate;
	}

	private void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int wait = 0; wait < 200 && !done.call(); wait++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
	}

	@Test
	public void aStoredSessionReportShowsItsRatesOverTheZoneBandsOfThePracticer() throws Exception {
		// A man of 30: an average maximum heart rate of 220 - 30 = 190
		GregorianCalendar birthday = new GregorianCalendar();
		birthday.add(Calendar.YEAR, -30);
		birthday.add(Calendar.DAY_OF_MONTH, -10);
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setLoginIdentifierMailAddress("marc.petit@example.org");
		practicer.setBirthday(birthday.getTime());
		practicer.setSex(UserAccountDTO.MALE_SEX);
		Factory.getUserAccountPersistenceService(application).store(practicer);
		UserAccountDTO coach = new UserAccountDTO(new CoachDTO());
		coach.setLoginIdentifierMailAddress("coach@example.org");
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setCoachedBy(coach);
		long start = new GregorianCalendar(2026, 2, 10, 9, 0).getTimeInMillis();
		session.setSessionStartDate(new Date(start));
		session.setTechnicalIdentifier(Factory.getTrainingSessionPersistenceService(application).saveTrainingSession(session));

		// The session's report, stored and closed as the survey service does
		HeartRateReportPersistenceService reports = Factory.getHeartRateReportPersistenceService(application);
		HeartRateReportDTO report = new HeartRateReportDTO();
		report.setGlobalStartDate(new Date(start));
		report.setSubject(practicer);
		report.setMeasuredWorkout(session);
		long reportId = reports.storeReport(report);
		reports.addMeasuredRates(reportId, Arrays.asList(rate(120, start + 1000), rate(152, start + 2000), rate(176, start + 3000)));
		Factory.getReportService(application).closeHeartRateReport(reportId);

		// The practicer file, on its heart rate tab
		Intent intent = new Intent(application, PracticerUpdateActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), practicer);
		intent.putExtra(ExtraKeys.coachUserAccountKey, coach);
		PracticerUpdateActivity practicerFile = Robolectric.buildActivity(PracticerUpdateActivity.class, intent).setup().get();
		practicerFile.getTabHost().setCurrentTabByTag(application.getString(R.string.practicer_update_cardiac_monitoring_tabname));
		Activity screen = practicerFile.getCurrentActivity();
		final ListView sessions = (ListView) screen.findViewById(R.id.sessionsList);
		idleUntil(() -> sessions.getAdapter() != null && sessions.getChildCount() == 1);
		final HeartRateHistoryChart chart = (HeartRateHistoryChart) ((LinearLayout) screen.findViewById(R.id.monitoring_session_chart)).getChildAt(0);

		// Bands: the zones of the practicer, as parts of his maximum heart rate
		int[][] bands = new int[chart.getChart().getTools().size()][];
		for (int i = 0; i < bands.length; i++) {
			ColorBand band = (ColorBand) chart.getChart().getTools().getTool(i);
			bands[i] = new int[] { (int) band.getStart(), (int) band.getEnd() };
		}
		assertEquals(Arrays.deepToString(new int[][] { { 95, 114 }, { 114, 133 }, { 133, 152 }, { 152, 171 }, { 171, 190 } }),
				Arrays.deepToString(bands));
		assertEquals(Intensity.values().length, bands.length);

		// Choosing the session's report draws its rates
		assertNotNull(sessions.getChildAt(0));
		sessions.getChildAt(0).performClick();
		idleUntil(() -> chart.getSeries(0).getCount() == 3);

		Series rates = chart.getSeries(0);
		List<String> points = new ArrayList<String>();
		for (int i = 0; i < rates.getCount(); i++) {
			points.add((long) rates.getPoint(i).getX() - start + " " + rates.getPoint(i).getY());
		}
		assertEquals(Arrays.asList("1000 120.0", "2000 152.0", "3000 176.0"), points);
		assertEquals(110, chart.getAxes().getLeft().getMinimum(), 0);
		assertEquals(190, chart.getAxes().getLeft().getMaximum(), 0);
	}
}
