package com.soldatro.infrastructure.collaboration.receiver;

import android.content.Context;

import com.soldatro.core.event.CollaborationChildEvent;

/**
 * 
 * Each concrete class processes a {@link CollaborationChildEvent} according
 * to a custom implementation based on the type of provided {@code event}.
 *
 */
public abstract class CollaborationChildEventHandler {
	
	protected Context getContext() {
		return context;
	}

	protected CollaborationChildEvent getEvent() {
		return event;
	}
	
	/**
	 * Context and event are stored as given, without null checks. Subclasses read them through the
	 * getters inside process().
	 */
	public CollaborationChildEventHandler( Context context, CollaborationChildEvent event ) {
		this.context = context;
		this.event = event;
	}
	
	private Context context;
	
	private CollaborationChildEvent event;
	
	/**
	 * Provides the behavior of an incoming {@link CollaborationChildEvent}.
	 */
	public abstract void process();
}
