package com.aldebex.soldatro.fitboard.coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.chart.HeartRateHistoryChart;
import com.aldebex.soldatro.fitboard.coach.technical.persist.HeartRateReportPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;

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

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int wait = 0; wait < 400 && !done.getAsBoolean(); wait++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * A report of a session with its measures, as the survey service stores it; a finished
	 * session's report is closed as the survey service closes it.
	 */
	private void storeReport(UserAccountDTO practicer, Date start, boolean finished, int... beats) {
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setSessionStartDate(start);
		session.setTechnicalIdentifier(Factory.getTrainingSessionPersistenceService(this.application).saveTrainingSession(session));
		HeartRateReportPersistenceService reports = Factory.getHeartRateReportPersistenceService(this.application);
		HeartRateReportDTO report = new HeartRateReportDTO();
		report.setSubject(practicer);
		report.setMeasuredWorkout(session);
		report.setGlobalStartDate(start);
		Long id = reports.storeReport(report);
		List<HeartRateDTO> measures = new ArrayList<HeartRateDTO>();
		for (int i = 0; i < beats.length; i++) {
			HeartRateDTO measure = new HeartRateDTO(beats[i]);
			measure.setMeasureDate(new Date(start.getTime() + 60000L * i));
			measures.add(measure);
		}
		reports.addMeasuredRates(id, measures);
		if (finished) {
			Factory.getReportService(this.application).closeHeartRateReport(id);
		}
	}

	@Test
	public void theScreenListsTheReportsOfFinishedSessionsAndDrawsTheOnePicked() throws Exception {
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setFirstName("Léa");
		practicer.setLastName("Martin");
		practicer.setLoginIdentifierMailAddress("lea.martin@example.org");
		Factory.getUserAccountPersistenceService(this.application).store(practicer);
		practicer = Factory.getUserAccountPersistenceService(this.application).findPracticer("lea.martin@example.org");
		Date finishedStart = new GregorianCalendar(2026, 10, 3, 18, 30).getTime();
		storeReport(practicer, finishedStart, true, 95, 130, 162);
		storeReport(practicer, new Date(), false, 100);

		// The intent of the practicer file's cardiac monitoring tab
		Intent intent = new Intent(this.application, CoreSurveyByTrainingActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), practicer);
		intent.putExtra(ExtraKeys.tabObserverTagNameKey,
				this.application.getString(R.string.practicer_update_cardiac_monitoring_tabname));
		CoreSurveyByTrainingActivity screen = Robolectric.buildActivity(CoreSurveyByTrainingActivity.class, intent).setup()
				.get();
		ListView list = (ListView) screen.findViewById(R.id.sessionsList);
		waitFor(() -> list.getAdapter() != null);

		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(new SimpleDateFormat(screen.getString(R.string.coresurvey_simpleDateFormat)).format(finishedStart),
				((TextView) row.findViewById(R.id.trainingSessionReportStartDateText)).getText().toString());
		assertEquals(screen.getString(R.string.coresurvey_max_supportedHR_title) + "162"
				+ screen.getString(R.string.coresurvey_max_supportedHR_unit),
				((TextView) row.findViewById(R.id.trainingSessionReportMaxSupportedBPM)).getText().toString());

		HeartRateHistoryChart chart = (HeartRateHistoryChart) ((ViewGroup) screen.findViewById(R.id.monitoring_session_chart))
				.getChildAt(0);
		row.performClick();
		waitFor(() -> chart.getSeries(0).getCount() == 3);
		assertEquals(3, chart.getSeries(0).getCount());
		assertEquals(130, (int) chart.getSeries(0).getPoint(1).getY());
	}
}
