package com.soldatro.infrastructure.collaboration.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldatro.core.event.CollaborationChildEvent;
import com.soldatro.core.utils.IntentExtraUtils;

/**
 * Handles the reception of {@link CollaborationChildEvent} by
 * instantiating a custom {@link CollaborationChildEventHandler} defined in the subclasses.
 */
public abstract class GenericCollaborationChildEventStrategyReceiver extends BroadcastReceiver {

	/**
	 * Concrete implementation of this returns a factory of {@link CollaborationChildEventHandler} for the given event.
	 * @param event the event to process by the handler.
	 * @return {@link CollaborationChildEventHandlerFactory}, the factory building the handler.
	 */
	protected abstract CollaborationChildEventHandlerFactory getHandlerFactory( CollaborationChildEvent event );
	
	@Override
	public void onReceive( Context context, Intent intent ) {
		
		// Intents without an action, or with an action other than ACTION_NAME, are ignored.
		if ( intent != null && intent.getAction() != null ) {
			if ( intent.getAction().equals( CollaborationChildEvent.ACTION_NAME ) ) {
	
				// If the event extra is absent, getHandlerFactory receives null.
				CollaborationChildEvent event = intent.getExtras().getParcelable( IntentExtraUtils.COLLABORATION_CHILD_EVENT_EVT );
				CollaborationChildEventHandlerFactory factory = getHandlerFactory( event );
				
				// A null factory or a null handler means the event is dropped without being
				// processed.
				if ( factory != null ) {
					CollaborationChildEventHandler handler = factory.getInstance( context, event );
					if ( handler != null ) {
						handler.process();
					}
				}
			}
		}
	}
}
