package com.aldebex.soldatro.fitboard.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.orchestration.HeartRateInterest;
import com.aldebex.soldatro.fitboard.coach.orchestration.impl.HeartRateMonitoringManagementImpl;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;
import com.aldebex.soldatro.fitboard.core.bo.environment.ResourceDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO.Intensity;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.devices.BeltStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.function.BooleanSupplier;

/**
 * The live heart rate screen, opened from the heart-rate survey's notification while the
 * stand-in belt sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BeltStandIn.BeltChannel.class)
public class CoreRealTimeHistoryActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}

	/** A stored session of a practicer (maximum heart rate 200) who wears the belt. */
	private TrainingSessionDTO sessionOfPracticerWearingTheBelt() {
		HeartRateDeviceDTO belt = new HeartRateDeviceDTO();
		belt.setName(BeltStandIn.NAME);
		belt.setAddress(BeltStandIn.ADDRESS);
		belt.setResourceColorId(R.color.redPaletteSelectorColor);
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setLoginIdentifierMailAddress("lea.martin@example.org");
		practicer.setFirstName("Léa");
		practicer.setLastName("Martin");
		practicer.setMeasuredMaximumCoreRate(200);
		practicer.setPersonalResources(new LinkedList<ResourceDTO>(Arrays.asList(belt)));
		Factory.getUserAccountPersistenceService(this.application).store(practicer);
		UserAccountDTO coach = Factory.getCoachProfileService(Factory.getUserAccountPersistenceService(this.application),
				this.application).getCoachAccount((String) null);
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setCoachedBy(coach);
		session.setSessionStartDate(new Date());
		session.setTechnicalIdentifier(Factory.getTrainingSessionPersistenceService(this.application).saveTrainingSession(session));
		return session;
	}

	/** Starts the survey as the session screen does, and runs the service the app started. */
	private void startSurvey(TrainingSessionDTO session) {
		new HeartRateMonitoringManagementImpl(this.application, session).startHeartRateMonitoringProcess(this.application,
				session, new ArrayList<HeartRateInterest>());
		Intent started = shadowOf(this.application).getNextStartedService();
		Robolectric.buildService(CoreSurveyStatusService.class, started).create().startCommand(0, 1);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int wait = 0; wait < 200 && !done.getAsBoolean(); wait++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Notification beltNotification() {
		NotificationManager manager = (NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(BeltStandIn.ADDRESS.hashCode());
	}

	private int zoneColor(Intensity intensity) {
		return this.application.getResources().getColor(new HeartRateTargetZoneDTO(intensity).getResourceColorId());
	}

	/** Each zone's heart rate is readable on the zone's background. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theLiveScreenShowsTheBeltsHeartRatesWithTheirZoneColour() throws Exception {
		BeltStandIn belt = new BeltStandIn();
		startSurvey(sessionOfPracticerWearingTheBelt());
		belt.send(110, 3, true);
		waitFor(() -> beltNotification() != null && beltNotification().contentIntent != null);

		// The survey's notification leads to the live screen
		Intent intent = shadowOf(beltNotification().contentIntent).getSavedIntent();
		assertNotNull(intent.getComponent());
		assertEquals(CoreRealTimeHistoryActivity.class.getName(), intent.getComponent().getClassName());
		CoreRealTimeHistoryActivity screen = Robolectric.buildActivity(CoreRealTimeHistoryActivity.class, intent).setup().get();
		TextView heartRate = (TextView) screen.findViewById(R.id.heartRateValue);

		int[] beats = { 110, 130, 150, 170, 185 };
		Intensity[] zones = Intensity.values();
		for (int i = 0; i < beats.length; i++) {
			String shown = Integer.toString(beats[i]);
			belt.send(beats[i], 3, true);
			waitFor(() -> shown.equals(heartRate.getText().toString()));
			assertEquals(shown, heartRate.getText().toString());
			assertEquals(zoneColor(zones[i]), heartRate.getCurrentTextColor());
			ReadableTexts.assertReadable(screen.getWindow().getDecorView());
		}
	}
}
