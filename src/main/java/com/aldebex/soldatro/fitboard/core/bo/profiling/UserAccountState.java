package com.aldebex.soldatro.fitboard.core.bo.profiling;

/**
 * How a local account stands against its copy on the hub.
 */
public enum UserAccountState {
	/** Nothing is known of the account's synchronization. */
	NONE,
	/** The account was never sent to the hub. */
	PENDING,
	/** The account changed locally since it was last sent. */
	OUT_OF_DATE,
	/** The hub holds the last local version. */
	UP_TO_DATE
}
