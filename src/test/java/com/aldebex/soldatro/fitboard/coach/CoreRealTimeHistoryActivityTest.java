package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.sessionOfPracticerWearingTheBelt;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.startSurvey;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO.Intensity;
import com.aldebex.soldatro.fitboard.devices.BeltStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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

	private Notification beltNotification() {
		NotificationManager manager = (NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(BeltStandIn.ADDRESS.hashCode());
	}

	/**
	 * The colour a zone should show is the colour resource its HeartRateTargetZoneDTO names, read
	 * through the app's resources.
	 */
	private int zoneColor(Intensity intensity) {
		return this.application.getResources().getColor(new HeartRateTargetZoneDTO(intensity).getResourceColorId());
	}

	/** Each zone's heart rate is readable on the zone's background. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theLiveScreenShowsTheBeltsHeartRatesWithTheirZoneColour() throws Exception {
		BeltStandIn belt = new BeltStandIn();
		startSurvey(this.application, sessionOfPracticerWearingTheBelt(this.application));
		// A first rate is sent so that the survey posts its notification.
		belt.send(110, 3, true);
		// Both conditions are checked because the content intent is read right after and must
		// already be set.
		waitFor(() -> beltNotification() != null && beltNotification().contentIntent != null);

		// The survey's notification leads to the live screen
		Intent intent = shadowOf(beltNotification().contentIntent).getSavedIntent();
		assertNotNull(intent.getComponent());
		assertEquals(CoreRealTimeHistoryActivity.class.getName(), intent.getComponent().getClassName());
		// Building the activity from the notification's own intent opens it with the extras the
		// notification would give it.
		CoreRealTimeHistoryActivity screen = Robolectric.buildActivity(CoreRealTimeHistoryActivity.class, intent).setup().get();
		TextView heartRate = (TextView) screen.findViewById(R.id.heartRateValue);

		// Rates are matched by index to Intensity.values(), so the i-th rate is expected in the
		// i-th declared zone, e.g. 110 in the first and 185 in the fifth.
		int[] beats = { 110, 130, 150, 170, 185 };
		Intensity[] zones = Intensity.values();
		for (int i = 0; i < beats.length; i++) {
			String shown = Integer.toString(beats[i]);
			belt.send(beats[i], 3, true);
			// The rate reaches the screen asynchronously, so the loop waits on the text; each
			// lambda captures its own shown value.
			waitFor(() -> shown.equals(heartRate.getText().toString()));
			assertEquals(shown, heartRate.getText().toString());
			assertEquals(zoneColor(zones[i]), heartRate.getCurrentTextColor());
			// The whole window is checked after every rate because the text colour changes with
			// each zone.
			ReadableTexts.assertReadable(screen.getWindow().getDecorView());
		}
	}
}
