package com.soldatro.infrastructure.collaboration.service;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.soldatro.core.event.CollaborationChildEvent;
import com.soldatro.core.event.MessageBuilder;
import com.soldatro.core.utils.IntentExtraUtils;

import java.util.Map;

/**
 * Turns a change of a followed child of the collaboration database into a
 * {@link CollaborationChildEvent} broadcast inside the app.
 */
public class CollaborationChildEventNotificationHelper {

	private static final String logTag = CollaborationChildEventNotificationHelper.class.getName();

	/**
	 * Builds the event of the snapshot and broadcasts it under CollaborationChildEvent.ACTION_NAME,
	 * limited to the application's own package. A null snapshot, action or application sends
	 * nothing.
	 */
	public void notifyEvent(final DataSnapshot snapshot, final CollaborationChildEvent.Action action,
			final Application application) {

		if (snapshot != null && action != null && application != null) {
			CollaborationChildEvent event = buildEvent(snapshot, action);
			Intent intent = new Intent(CollaborationChildEvent.ACTION_NAME);
			intent.setPackage(application.getPackageName());
			intent.putExtra(IntentExtraUtils.COLLABORATION_CHILD_EVENT_EVT, event);
			application.sendBroadcast(intent);
		}
	}

	/**
	 * The class is looked up only for a map value holding a text "type"; other values leave it
	 * null. A value that cannot be written as JSON is sent as null.
	 */
	CollaborationChildEvent buildEvent(final DataSnapshot snapshot, final CollaborationChildEvent.Action action) {

		Object value = snapshot.getValue();

		String dataClassName = null;
		if (value instanceof Map && ((Map<?, ?>) value).get("type") instanceof String) {
			Class<?> dataClass = CollaborationDataTypeHelper.classFromTypeName(snapshot);
			dataClassName = (dataClass != null ? dataClass.getName() : null);
		}

		String json = null;
		if (value != null) {
			try {
				json = MessageBuilder.getObjectMapper().writeValueAsString(value);
			} catch (JsonProcessingException e) {
				Log.w(logTag, "Collaboration child value not writable as JSON: " + snapshot.getKey());
			}
		}

		String collection = null;
		Firebase reference = snapshot.getRef();
		if (reference != null && reference.getParent() != null) {
			collection = reference.getParent().getKey();
		}

		return new CollaborationChildEvent(action, collection, snapshot.getKey(), dataClassName, json);
	}

}
