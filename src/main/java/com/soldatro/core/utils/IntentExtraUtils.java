package com.soldatro.core.utils;

/**
 * Keys of the extras that the shared core puts into the Intents it broadcasts.
 */
public final class IntentExtraUtils {

	/**
	 * Key of the CollaborationChildEvent carried by a collaboration broadcast
	 */
	public static final String COLLABORATION_CHILD_EVENT_EVT = "com.soldatro.core.extra.COLLABORATION_CHILD_EVENT";

	private IntentExtraUtils() {

	}

}
