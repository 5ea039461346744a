/*
 * Queues a sequence of belt frames through BeltStandIn, starts heart-rate monitoring on the belt's
 * address and checks the order of the events broadcast. The BeltChannel shadow named in @Config
 * sends the service's RFCOMM connection to the socket that the belt writes into. eventsUntil then
 * polls the application's sent broadcasts until the stop action appears.
 */
package com.aldebex.soldatro.fitboard.devices.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.aldebex.soldatro.fitboard.devices.BeltStandIn;
import com.aldebex.soldatro.fitboard.devices.DeviceServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BeltStandIn.BeltChannel.class)
public class HeartRateDeviceServiceTest {

	private final Application application = RuntimeEnvironment.getApplication();

	/** The device events broadcast up to the given final action, as "action value" texts. */
	private List<String> eventsUntil(String finalAction) throws InterruptedException {
		List<String> events = new ArrayList<String>();
		// The loop polls at most 100 times at 50 ms each, about five seconds, then returns what it
		// has so that a failed assertion shows the partial list.
		for (int wait = 0; wait < 100 && !events.contains(finalAction); wait++) {
			Thread.sleep(50);
			// The list is rebuilt from all broadcasts on each pass, so no event is counted twice.
			events.clear();
			// A copy is iterated so that the loop does not walk the shadow's own list while
			// monitoring may still be broadcasting.
			for (Intent intent : new ArrayList<Intent>(shadowOf(application).getBroadcastIntents())) {
				String event = intent.getAction();
				if (intent.hasExtra("HEART_RATE_VALUE")) {
					event += " " + ((HeartRateEvent) intent.getParcelableExtra("HEART_RATE_VALUE")).getBeatsPerMinuteCount();
				} else if (intent.hasExtra("BATTERY_VALUE")) {
					event += " " + ((BatteryEvent) intent.getParcelableExtra("BATTERY_VALUE")).getLevel();
				}
				events.add(event);
			}
		}
		return events;
	}

	@Test
	public void monitoringBroadcastsTheBeltFramesInOrder() throws Exception {
		BeltStandIn belt = new BeltStandIn();
		belt.send(72, 3, true);
		belt.send(75, 3, true);
		// This zero-rate frame without contact is expected to give DEVICE_CONNECTION_LOST, and the
		// next frame with contact gives DEVICE_CONNECTION_FOUND. Battery level 2 reads as NORMAL,
		// where level 3 read as FULL.
		belt.send(0, 2, false);
		belt.send(81, 2, true);
		// Closing the feed ends the link after the queued frames, which gives the final
		// DEVICE_CONNECTION_LOST and then HEART_RATE_MONITORING_STOP.
		belt.switchOff();

		// All frames are queued before monitoring starts, so the service reads them straight from
		// the socket.
		DeviceServiceFactory.getHeartRateDeviceService(application).startHeartRateMonitoring(BeltStandIn.ADDRESS);

		assertEquals(Arrays.asList("BATTERY_EVT FULL", "DEVICE_CONNECTION_FOUND", "HEART_RATE_EVT 72",
				"HEART_RATE_EVT 75", "BATTERY_EVT NORMAL", "DEVICE_CONNECTION_LOST", "DEVICE_CONNECTION_FOUND",
				"HEART_RATE_EVT 81", "DEVICE_CONNECTION_LOST", "HEART_RATE_MONITORING_STOP"),
				eventsUntil("HEART_RATE_MONITORING_STOP"));
	}
}
