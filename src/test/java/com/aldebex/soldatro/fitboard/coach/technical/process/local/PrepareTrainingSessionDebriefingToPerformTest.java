/*
 * Runs the service that prepares a waiting debriefing for remote performance while the hub cannot
 * be reached, and checks the state the debriefing is left in. setUp starts the hub and stops it at
 * once, then stores the signed-in coach. The test writes a last debriefing-sync date into the
 * shared settings, stores a WAIT_PERFORMANCE debriefing, and starts the service with that
 * debriefing's local id as an extra. It then polls the debriefing store until the background work
 * changes the last-modified date.
 */
package com.aldebex.soldatro.fitboard.coach.technical.process.local;

import static com.aldebex.soldatro.fitboard.coach.technical.process.sync.HubSyncTestSupport.storedDebriefing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.aldebex.soldatro.fitboard.coach.technical.process.sync.HubSyncTestSupport;
import com.soldatro.application.hub.api.RequestParameterHelper;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.Date;

import hubstandin.HubStandIn;
import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

/**
 * A session to perform remotely whose preparation the hub could not take (the stand-in stopped):
 * the debriefing stays waiting and is dated one minute after the last debriefing sync, so the next
 * sync sends it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareTrainingSessionDebriefingToPerformTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application application = RuntimeEnvironment.getApplication();
	private HubStandIn hub;

	@Before
	public void setUp() throws Exception {
		HubSyncTestSupport.freshLocalStores();
		HubSyncTestSupport.logFile(this.folder.getRoot());
		this.hub = HubSyncTestSupport.startHub(this.folder.newFolder("hub"));
		// Starting before stopping leaves the hub address property pointing at a port where
		// nothing answers, so the hub is unreachable rather than unconfigured.
		this.hub.stop();
		HubSyncTestSupport.storeCoach(this.application);
	}

	@After
	public void tearDown() {
		// Null is passed because the hub was already stopped in setUp; clear then only removes the
		// hub address and log file system properties, so later tests do not inherit them.
		HubSyncTestSupport.clear(null);
	}

	@Test
	public void withTheHubUnreachableTheDebriefingWaitsOneMinuteAfterTheLastSync() throws Exception {
		DateFormat format = RequestParameterHelper.getDateFormatter();
		// Formatting and then parsing cuts the instant down to the precision of the hub date
		// format. lastSync then equals exactly what the service reads back from the settings; raw
		// milliseconds could differ from it by the dropped fraction. The offset of 3600000 ms is
		// one hour.
		Date lastSync = format.parse(format.format(new Date(System.currentTimeMillis() - 3600000L)));
		this.application.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE).edit()
				.putString(SyncPreferences.trainingSessionDebriefingsLastSyncDatePreferenceName, format.format(lastSync)).commit();
		String localId = HubSyncTestSupport.storeDebriefing(this.application, TrainingSessionDebriefing.Status.WAIT_PERFORMANCE);

		// as SyncTrainingSessionsForRemotePerformance starts it
		Intent prepare = new Intent(this.application, PrepareTrainingSessionDebriefingToPerform.class)
				.putExtra(ExtraKeys.trainingSessionDebriefingTechnicalIdKey, localId);
		// startCommand(0, 1) passes flags 0 and start id 1, as for a first start. The service
		// works on its background looper, which is why the await below is needed.
		Robolectric.buildService(PrepareTrainingSessionDebriefingToPerform.class, prepare).create().startCommand(0, 1);
		// For example, a lastSync of 10:15:00 gives an expected last-modified date of 10:16:00.
		Date expected = new Date(lastSync.getTime() + 60000L);
		// await returns without error after 15 seconds, so the assertions below are what fail if
		// the date never changes.
		HubSyncTestSupport.await(() -> expected.equals(storedDebriefing(this.application, localId).getLastModified()));

		TrainingSessionDebriefing waiting = storedDebriefing(this.application, localId);
		assertEquals(expected, waiting.getLastModified());
		assertEquals(TrainingSessionDebriefing.Status.WAIT_PERFORMANCE, waiting.getStatus());
		// The debriefing has no hub-assigned id, because the preparation never reached the hub.
		assertNull(waiting.getId());
	}
}
