/*
 * Stores a practicer with one finished and one open session report, opens the practicer file's
 * cardiac monitoring tab with the extras that tab passes, and checks that the list shows only the
 * finished report with its start date and highest rate. Clicking that row must draw its measures
 * on the history chart, topped at the practicer's maximum heart rate, with one colour band per
 * intensity zone. storeReport builds the data through the same Factory services the app uses, and
 * each test starts on a new database file.
 */
package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.storePracticer;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.chart.HeartRateHistoryChart;
import com.aldebex.soldatro.fitboard.coach.technical.persist.HeartRateReportPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO.Intensity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.ExtraKeys;

/**
 * The cardiac monitoring tab of the practicer file: the heart-rate reports of finished sessions.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreSurveyByTrainingActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}

	/**
	 * A report of a session with its measures, as the survey service stores it; a finished
	 * session's report is closed as the survey service closes it.
	 */
	private void storeReport(UserAccountDTO practicer, Date start, boolean finished, int... beats) {
		// The session is saved first so its technical identifier is set before the report refers
		// to it.
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setSessionStartDate(start);
		session.setTechnicalIdentifier(Factory.getTrainingSessionPersistenceService(this.application).saveTrainingSession(session));
		HeartRateReportPersistenceService reports = Factory.getHeartRateReportPersistenceService(this.application);
		HeartRateReportDTO report = new HeartRateReportDTO();
		report.setSubject(practicer);
		report.setMeasuredWorkout(session);
		report.setGlobalStartDate(start);
		// The report must be stored before measures are added, since addMeasuredRates and
		// closeHeartRateReport both take the id returned here.
		Long id = reports.storeReport(report);
		List<HeartRateDTO> measures = new ArrayList<HeartRateDTO>();
		for (int i = 0; i < beats.length; i++) {
			HeartRateDTO measure = new HeartRateDTO(beats[i]);
			// Measures are spaced one minute apart from the start: three rates fall at start,
			// start + 60000 and start + 120000 ms, the X offsets checked later.
			measure.setMeasureDate(new Date(start.getTime() + 60000L * i));
			measures.add(measure);
		}
		reports.addMeasuredRates(id, measures);
		// Only a closed report is a finished one; the open report is left as the survey leaves a
		// running session.
		if (finished) {
			Factory.getReportService(this.application).closeHeartRateReport(id);
		}
	}

	@Test
	public void theScreenListsTheReportsOfFinishedSessionsAndDrawsTheOnePicked() throws Exception {
		// A man of 30: an average maximum heart rate of 220 - 30 = 190
		UserAccountDTO practicer = storePracticer(this.application, 51L, "Léa", "Martin", "lea.martin@example.org");
		// Thirty years and ten days back, so the practicer is 30 whatever the test day and not on
		// the birthday boundary.
		GregorianCalendar birthday = new GregorianCalendar();
		birthday.add(Calendar.YEAR, -30);
		birthday.add(Calendar.DAY_OF_MONTH, -10);
		practicer.setBirthday(birthday.getTime());
		// A fixed start keeps the formatted date and the measure times predictable.
		Date finishedStart = new GregorianCalendar(2026, 10, 3, 18, 30).getTime();
		storeReport(practicer, finishedStart, true, 95, 130, 162);
		// An open report started now with one measure, which the list is expected to leave out.
		storeReport(practicer, new Date(), false, 100);

		// The intent of the practicer file's cardiac monitoring tab
		Intent intent = new Intent(this.application, CoreSurveyByTrainingActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), practicer);
		intent.putExtra(ExtraKeys.tabObserverTagNameKey,
				this.application.getString(R.string.practicer_update_cardiac_monitoring_tabname));
		CoreSurveyByTrainingActivity screen = Robolectric.buildActivity(CoreSurveyByTrainingActivity.class, intent).setup()
				.get();
		ListView list = (ListView) screen.findViewById(R.id.sessionsList);
		// The adapter is set once the reports are loaded, so the test waits for it.
		waitFor(() -> list.getAdapter() != null);

		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(new SimpleDateFormat(screen.getString(R.string.coresurvey_simpleDateFormat)).format(finishedStart),
				((TextView) row.findViewById(R.id.trainingSessionReportStartDateText)).getText().toString());
		// 162 is the highest of 95, 130 and 162, shown between the title and the unit texts.
		assertEquals(screen.getString(R.string.coresurvey_max_supportedHR_title) + "162"
				+ screen.getString(R.string.coresurvey_max_supportedHR_unit),
				((TextView) row.findViewById(R.id.trainingSessionReportMaxSupportedBPM)).getText().toString());

		// The chart is the first child of its container.
		HeartRateHistoryChart chart = (HeartRateHistoryChart) ((ViewGroup) screen.findViewById(R.id.monitoring_session_chart))
				.getChildAt(0);
		row.performClick();
		// The points arrive after the click, so the test waits for all three.
		waitFor(() -> chart.getSeries(0).getCount() == 3);
		Series rates = chart.getSeries(0);
		List<String> points = new ArrayList<String>();
		for (int i = 0; i < rates.getCount(); i++) {
			// X holds the measure time in milliseconds; subtracting the start gives offsets 0,
			// 60000 and 120000.
			points.add((long) rates.getPoint(i).getX() - finishedStart.getTime() + " " + rates.getPoint(i).getY());
		}
		assertEquals(Arrays.asList("0 95.0", "60000 130.0", "120000 162.0"), points);
		assertEquals(85, chart.getAxes().getLeft().getMinimum(), 0);
		// 190 is the maximum heart rate 220 - 30 from the practicer's age.
		assertEquals(190, chart.getAxes().getLeft().getMaximum(), 0);
		// Bands: the zones of the practicer, as parts of his maximum heart rate
		int[][] bands = new int[chart.getChart().getTools().size()][];
		for (int i = 0; i < bands.length; i++) {
			ColorBand band = (ColorBand) chart.getChart().getTools().getTool(i);
			bands[i] = new int[] { (int) band.getStart(), (int) band.getEnd() };
		}
		// Each band boundary is a tenth of 190 from half upward: 190 × 0.5 = 95, × 0.6 = 114, ×
		// 0.7 = 133, × 0.8 = 152, × 0.9 = 171 and × 1.0 = 190.
		assertEquals(Arrays.deepToString(new int[][] { { 95, 114 }, { 114, 133 }, { 133, 152 }, { 152, 171 }, { 171, 190 } }),
				Arrays.deepToString(bands));
		// One band for each intensity zone.
		assertEquals(Intensity.values().length, bands.length);
	}
}
