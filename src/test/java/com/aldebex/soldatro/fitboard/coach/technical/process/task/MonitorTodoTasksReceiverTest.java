/*
 * Runs the hourly alarm under Robolectric and checks the two kinds of work it starts: notifying an
 * urgent task and building a finished session's debriefing. Each test stores its data through
 * HubSyncTestSupport and fires the next scheduled alarm's PendingIntent. It then takes the service
 * intent the receiver started, runs that service by hand and waits until its effect shows. setUp
 * runs in a fixed order: it resets the local stores, sets the log file in the temporary folder,
 * starts the hub on its own folder and then stores the coach; tearDown clears the hub.
 */
package com.aldebex.soldatro.fitboard.coach.technical.process.task;

import static com.aldebex.soldatro.fitboard.coach.technical.process.sync.HubSyncTestSupport.storedDebriefing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.aldebex.soldatro.fitboard.coach.technical.process.local.BuildTrainingSessionDebriefing;
import com.aldebex.soldatro.fitboard.coach.technical.process.local.MonitorUrgentTasksToExecute;
import com.aldebex.soldatro.fitboard.coach.technical.process.sync.HubSyncTestSupport;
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

import hubstandin.HubStandIn;

/**
 * The hourly check that the application's alarm starts: the urgent tasks of the coach are notified
 * and the finished sessions' debriefings are built and shared through the hub stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorTodoTasksReceiverTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application application = RuntimeEnvironment.getApplication();
	private HubStandIn hub;

	@Before
	public void setUp() throws Exception {
		HubSyncTestSupport.freshLocalStores();
		HubSyncTestSupport.logFile(this.folder.getRoot());
		this.hub = HubSyncTestSupport.startHub(this.folder.newFolder("hub"));
		HubSyncTestSupport.storeCoach(this.application);
	}

	@After
	public void tearDown() {
		HubSyncTestSupport.clear(this.hub);
	}

	/** The hourly alarm that FitBoard set at its start goes off. */
	private void fireHourlyAlarm() throws Exception {
		AlarmManager alarms = (AlarmManager) this.application.getSystemService(Context.ALARM_SERVICE);
		// Sending the PendingIntent only queues the broadcast; idling the main looper delivers it,
		// so the receiver runs and starts its services before the test looks for them.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private NotificationManager notifications() {
		return (NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void anUrgentTaskRaisesItsNotification() throws Exception {
		HubSyncTestSupport.storeContractAndTask(this.application);
		// Any notification posted while the contract and task are stored is flushed, then
		// cancelled, so the wait below succeeds only on a notification raised by the monitoring
		// service.
		shadowOf(Looper.getMainLooper()).idle();
		notifications().cancelAll();

		fireHourlyAlarm();
		Intent monitor = HubSyncTestSupport.nextStarted(this.application, MonitorUrgentTasksToExecute.class);
		// A started service does not run by itself under Robolectric; building it and calling
		// startCommand runs the work that the alarm asked for.
		Robolectric.buildService(MonitorUrgentTasksToExecute.class, monitor).create().startCommand(0, 1);
		// The check waits on a condition instead of asserting at once, since the notification can
		// appear after startCommand returns.
		HubSyncTestSupport.await(() -> shadowOf(notifications()).size() > 0);

		// The shadow finds a notification by its id, here the hash code of this key string, so the
		// lookup returns null if the service posts under another key.
		Notification notification = shadowOf(notifications()).getNotification("BENEFICIARY_TASK_TODO_NOTIFICATION_t1".hashCode());
		assertNotNull(notification);
		assertEquals(Notification.PRIORITY_MAX, notification.priority);
	}

	@Test
	public void aFinishedSessionGetsItsDebriefingBuiltAndStored() throws Exception {
		String localId = HubSyncTestSupport.storeDebriefing(this.application, TrainingSessionDebriefing.Status.READY_FOR_ANALYSIS);

		fireHourlyAlarm();
		Intent build = HubSyncTestSupport.nextStarted(this.application, BuildTrainingSessionDebriefing.class);
		Robolectric.buildService(BuildTrainingSessionDebriefing.class, build).create().startCommand(0, 1);
		// The debriefing was stored as READY_FOR_ANALYSIS, so its change to READY_FOR_SHARING
		// marks that the build has finished.
		HubSyncTestSupport.await(() -> storedDebriefing(this.application, localId).getStatus() == TrainingSessionDebriefing.Status.READY_FOR_SHARING);

		TrainingSessionDebriefing built = storedDebriefing(this.application, localId);
		assertEquals(TrainingSessionDebriefing.Status.READY_FOR_SHARING, built.getStatus());
		assertEquals(TrainingSessionDebriefing.PerformedAssistanceType.LIVE_COACHING, built.getAssistanceType());
		// The executed training's state is compared by simple class name and must be the finalized
		// state once the debriefing is built.
		assertEquals("TrainingSessionFinalizedStatus", built.getExecutedTraining().getCurrentState().getClass().getSimpleName());
	}
}
