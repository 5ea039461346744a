package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.sessionOfPracticerWearingTheBelt;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.startSurvey;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.orchestration.HeartRateInterest;
import com.aldebex.soldatro.fitboard.coach.technical.persist.HeartRateReportPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.environment.NormalBatteryLevel;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO.Intensity;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.exception.HeartRateTransmitterUnavailableException;
import com.aldebex.soldatro.fitboard.core.exception.ImpossibleDeviceConnectionException;
import com.aldebex.soldatro.fitboard.devices.BeltStandIn;

import com.soldatro.core.HeartRateReportNotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BeltStandIn.BeltChannel.class)
public class CoreSurveyStatusServiceTest {

	private final Application application = RuntimeEnvironment.getApplication();

	/** The survey events the screen gets, as "name value" texts. */
	private final List<String> events = new ArrayList<String>();
	/**
	 * Raw new values in the same order as events, so payloads.get(0) belongs to the first event.
	 */
	private final List<Object> payloads = new ArrayList<Object>();

	private final HeartRateInterest screen = new HeartRateInterest() {

		@Override
		public void heartRateChange(PropertyChangeEvent event) {
			// Only Integer values are appended, so a rate reads "HEART_RATE_EVT 110" while error
			// and stop events are their name alone.
			events.add(event.getPropertyName() + (event.getNewValue() instanceof Integer ? " " + event.getNewValue() : ""));
			payloads.add(event.getNewValue());
		}
	};

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}

	private void waitForEvent(String event) throws InterruptedException {
		// Waits for an event with exactly this text, rate included.
		waitFor(() -> events.contains(event));
	}

	/** The status notification of the belt, as the notification bar shows it. */
	private View statusView() {
		NotificationManager manager = (NotificationManager) application.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(BeltStandIn.ADDRESS.hashCode());
		// contentView is a RemoteViews; apply inflates it under a throwaway parent so its texts
		// and colours can be read.
		return notification.contentView.apply(application, new FrameLayout(application));
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private int zoneColor(Intensity intensity) {
		return application.getResources().getColor(new HeartRateTargetZoneDTO(intensity).getResourceColorId());
	}

	@Test
	public void theSurveyReportsTheBeltsHeartRatesInOrderWithTheirZoneAndTheBattery() throws Exception {
		BeltStandIn belt = new BeltStandIn();
		TrainingSessionDTO session = sessionOfPracticerWearingTheBelt(application);
		startSurvey(application, session, screen);

		int[] beats = { 110, 150, 185 };
		// The zones expected for 110, 150 and 185, matched by index.
		Intensity[] zones = { Intensity.VERY_LIGHT, Intensity.MODERATE, Intensity.MAXIMUM };
		for (int i = 0; i < beats.length; i++) {
			// Waiting for each rate's event before reading the notification makes the notification
			// show that rate.
			belt.send(beats[i], 2, true);
			waitForEvent("HEART_RATE_EVT " + beats[i]);
			View status = statusView();
			assertEquals(Integer.toString(beats[i]), text(status, R.id.heartRateValue));
			assertEquals(zoneColor(zones[i]), ((TextView) status.findViewById(R.id.heartRateValue)).getCurrentTextColor());
		}

		String normal = application.getString(new NormalBatteryLevel().getResourceLabelId());
		// The label shows the normal battery text with its spaces turned into line breaks.
		assertEquals(normal.replace(' ', '\n'), text(statusView(), R.id.batteryLabel));

		// The belt taken off: the screen is told, and the session's report keeps the rates
		belt.switchOff();
		waitForEvent("CORESURVEYSERVICE_STOP_DEVICEOUTOFBODY_EVT");
		// The lost connection is reported before the stop, with no other event in between.
		assertEquals(Arrays.asList("HEART_RATE_EVT 110", "HEART_RATE_EVT 150", "HEART_RATE_EVT 185", "DEVICE_CONNECTION_LOST",
				"CORESURVEYSERVICE_STOP_DEVICEOUTOFBODY_EVT"), events);
		HeartRateReportPersistenceService reports = Factory.getHeartRateReportPersistenceService(application);
		List<HeartRateReportDTO> closed = null;
		// The report is closed after the stop event, so the lookup polls up to 200 times 25 ms,
		// about five seconds, and treats a not-found exception as not closed yet.
		for (int wait = 0; wait < 200 && closed == null; wait++) {
			Thread.sleep(25);
			try {
				closed = reports.findHeartRateReportAboutPracticer(session.getPracticer());
			} catch (HeartRateReportNotFoundException notYetClosed) {
			}
		}
		List<Integer> stored = new ArrayList<Integer>();
		// The stored rates are expected in the order the belt sent them.
		for (HeartRateDTO rate : reports.findReport(closed.get(0).getTechnicalIdentifier()).getMeasuredRates()) {
			stored.add(rate.getBeatsPerMinuteCount());
		}
		assertEquals(Arrays.asList(110, 150, 185), stored);
	}

	@Test
	public void aBeltOutOfReachEndsInTheUnavailableConnectionError() throws Exception {
		// The belt is put out of reach before the survey starts, so the first connection attempt
		// fails.
		new BeltStandIn().outOfReach();
		startSurvey(application, sessionOfPracticerWearingTheBelt(application), screen);

		waitForEvent("HEART_RATE_MONITORING_ERROR");

		// The error is the only event: no rate or stop follows.
		assertEquals(Arrays.asList("HEART_RATE_MONITORING_ERROR"), events);
		assertTrue(payloads.get(0) instanceof ImpossibleDeviceConnectionException);
		assertEquals(application.getString(com.aldebex.soldatro.fitboard.core.R.string.impossibleDeviceConnectionException_message),
				((ImpossibleDeviceConnectionException) payloads.get(0)).getMessage());
	}

	@Test
	public void withBluetoothOffTheSurveyEndsInTheUnavailableTransmitterError() throws Exception {
		new BeltStandIn();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		startSurvey(application, sessionOfPracticerWearingTheBelt(application), screen);

		waitForEvent("CORE_SURVEY_UNAVAILABLEDEVICE_EXCEPTION");

		assertEquals(Arrays.asList("CORE_SURVEY_UNAVAILABLEDEVICE_EXCEPTION"), events);
		assertTrue(payloads.get(0) instanceof HeartRateTransmitterUnavailableException);
		// The same message string as the out-of-reach case, carried by a different exception type.
		assertEquals(application.getString(com.aldebex.soldatro.fitboard.core.R.string.impossibleDeviceConnectionException_message),
				((HeartRateTransmitterUnavailableException) payloads.get(0)).getMessage());
	}
}
