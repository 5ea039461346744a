package com.soldatro.infrastructure.collaboration.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import com.firebase.client.Firebase;
import com.soldatro.core.event.CollaborationChildEvent;
import com.soldatro.infrastructure.collaboration.receiver.CollaborationChildEventHandler;
import com.soldatro.infrastructure.collaboration.receiver.CollaborationChildEventHandlerFactory;
import com.soldatro.infrastructure.collaboration.receiver.GenericCollaborationChildEventStrategyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A child added at a path that the started background service follows reaches a strategy receiver
 * with its action. The collaboration server can't be had: the served Firebase client raises the
 * event of a local write itself, offline, as it does before any server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseBackgroundServiceTest {

	/** A strategy receiver whose handlers record the events they process. */
	static class RecordingReceiver extends GenericCollaborationChildEventStrategyReceiver {
		final List<CollaborationChildEvent> processed = new LinkedList<CollaborationChildEvent>();

		@Override
		protected CollaborationChildEventHandlerFactory getHandlerFactory(final CollaborationChildEvent event) {
			return new CollaborationChildEventHandlerFactory() {
				@Override
				public CollaborationChildEventHandler getInstance(Context context, final CollaborationChildEvent received) {
					return new CollaborationChildEventHandler(context, received) {
						@Override
						public void process() {
							RecordingReceiver.this.processed.add(getEvent());
						}
					};
				}
			};
		}
	}

	/** Waits, the main looper running, until the receiver has processed that many events or the time is out. */
	private static int processed(RecordingReceiver receiver, int count, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (receiver.processed.size() < count && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return receiver.processed.size();
	}

	@Test
	public void aChildAddedAtAFollowedPathReachesTheStrategyReceiverOnceWithItsAction() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		RecordingReceiver receiver = new RecordingReceiver();
		application.registerReceiver(receiver, new IntentFilter(CollaborationChildEvent.ACTION_NAME));

		// started twice, as Android restarts it: the listener still follows each child once
		ServiceController<FirebaseBackgroundService> service = Robolectric.buildService(FirebaseBackgroundService.class).create().startCommand(0, 1).startCommand(0, 2);
		Map<String, Object> task = new HashMap<String, Object>();
		task.put("type", "Task");
		task.put("status", "TODO");
		Firebase tasks = service.get().getFirebaseRef().child("Tasks");
		tasks.child("t1").setValue(task);
		processed(receiver, 1, 15000);

		assertEquals(1, processed(receiver, 2, 1000));
		CollaborationChildEvent event = receiver.processed.get(0);
		assertEquals(CollaborationChildEvent.Action.ADDED, event.getAction());
		assertEquals("Tasks", event.getCollection());
		assertEquals("t1", event.getKey());
		assertEquals(com.soldatro.core.domain.model.Task.class.getName(), event.getDataClassName());

		// destroyed, it follows none
		service.destroy();
		tasks.child("t2").setValue(task);
		assertEquals(1, processed(receiver, 2, 1000));
	}
}
