package com.soldatro.infrastructure.collaboration.receiver;

import android.content.Context;

import com.soldatro.core.event.CollaborationChildEvent;

/**
 * Builds the {@link CollaborationChildEventHandler} that processes a given
 * {@link CollaborationChildEvent}. Each receiver subclass hands out its own factory.
 */
public interface CollaborationChildEventHandlerFactory {

	/**
	 * @return the handler for this event, or null when the event is not to be processed.
	 */
	CollaborationChildEventHandler getInstance(Context context, CollaborationChildEvent event);

}
