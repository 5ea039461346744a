/*
 * Stores a practicer, one of their sessions and a heart-rate report, then adds three measured
 * rates (120, 164 and 150) to that report. Closing the report through the report service sets its
 * stop date and keeps the highest rate, 164, as the maximum. It also fills in an average targeted
 * zone. The report is read back through a new persistence service, so the values come from
 * storage.
 */
package com.aldebex.soldatro.fitboard.coach.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.aldebex.soldatro.fitboard.Factory;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class ReportServiceImplTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}

	@Test
	public void aClosedHeartRateReportKeepsItsStopAndMaximum() throws Exception {
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setLoginIdentifierMailAddress("lea.martin@example.org");
		// GregorianCalendar months count from zero, so 4 is May.
		practicer.setBirthday(new GregorianCalendar(1990, 4, 2).getTime());
		practicer.setSex(UserAccountDTO.FEMALE_SEX);
		Factory.getUserAccountPersistenceService(application).store(practicer);
		TrainingSessionDTO workout = new TrainingSessionDTO();
		workout.setPracticer(practicer);
		workout.setSessionStartDate(new Date());
		// The session is saved before the report refers to it as its measured workout.
		Factory.getTrainingSessionPersistenceService(application).saveTrainingSession(workout);
		HeartRateReportPersistenceService reports = Factory.getHeartRateReportPersistenceService(application);
		HeartRateReportDTO report = new HeartRateReportDTO();
		report.setSubject(practicer);
		report.setMeasuredWorkout(workout);
		report.setGlobalStartDate(new Date());
		// storeReport returns the identifier used by every later call on this report.
		long id = reports.storeReport(report);
		// Rates are added by report identifier and not on the DTO object.
		reports.addMeasuredRates(id, Arrays.asList(new HeartRateDTO(120), new HeartRateDTO(164), new HeartRateDTO(150)));
		// An open report has no stop date, so the later non-null check shows that closing set it.
		assertNull(reports.findReport(id).getGlobalStopDate());

		// CoreSurveyStatusService closes the report when the survey stops
		Factory.getReportService(application).closeHeartRateReport(id);

		HeartRateReportDTO kept = Factory.getHeartRateReportPersistenceService(application).findReport(id);
		assertNotNull(kept.getGlobalStopDate());
		// The maximum is 164, the largest of 120, 164 and 150.
		assertEquals(Integer.valueOf(164), kept.getMaximumSupportedHeartRateValue());
		assertNotNull(kept.getAverageTargetedZone());
	}
}
