/*
 * Checks that storing a contract and its task makes a notification appear, and that finalizing the
 * same task through the task repository removes it. Each change is followed by idling the main
 * looper, so the broadcast reaches the receiver before the NotificationManager shadow is read.
 */
package com.aldebex.soldatro.fitboard.coach.notification.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TaskRepository;
import com.aldebex.soldatro.fitboard.coach.technical.process.sync.HubSyncTestSupport;
import com.soldatro.core.domain.model.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A task changed in the task provider is broadcast to the manifest's receiver: a task to do raises
 * its notification (through NotificationHelper), the same task finalized takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskChangeEventNotificationReceiverTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		HubSyncTestSupport.freshLocalStores();
		HubSyncTestSupport.storeCoach(this.application);
	}

	@Test
	public void aTaskToDoRaisesItsNotificationAndOnceFinalizedLosesIt() throws Exception {
		NotificationManager manager = (NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE);
		// The expected notification id is the String hash code of this key, which ends with the
		// task ref id t1 used below.
		int id = "BENEFICIARY_TASK_TODO_NOTIFICATION_t1".hashCode();

		HubSyncTestSupport.storeContractAndTask(this.application);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(manager).getNotification(id));
		// replaceAll keeps only the name if it occurs anywhere in the ticker; if it is absent the
		// whole ticker stays and the comparison fails.
		assertEquals("Léo Dupont", shadowOf(manager).getNotification(id).tickerText.toString().replaceAll(".*(Léo Dupont).*", "$1"));

		TaskRepository tasks = Factory.getTaskPersistenceService(this.application);
		Task task = tasks.findByRefId("t1");
		task.setStatus(Task.Status.FINALIZED);
		// Only the status changes, and this update is what is expected to take the notification
		// away.
		tasks.update(task);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(manager).getNotification(id));
	}
}
