package com.aldebex.soldatro.fitboard.coach;

/**
 * Ids of the notifications that the application shows in the status bar; each notification keeps
 * its own id, so that showing it again replaces it and cancelling it removes it.
 */
public enum StatusBarNotificationID {

	/** Progress of the synchronization of all business data (workouts, debriefings). */
	ALL_BUSINESS_DATA_NOTIFICATION(1001),

	/** Progress of the reception of the assistance contracts provided by the coach. */
	ALL_PROVIDED_ASSISTANCECONTRACTS_NOTIFICATION(1002),

	/** Progress of the reception of the tasks to execute about the assistance contracts. */
	ALL_TASKS_TO_EXECUTE_NOTIFICATION(1003),

	/** A task of a beneficiary to do; its name prefixes the tag of each task notification. */
	BENEFICIARY_TASK_TODO_NOTIFICATION(1004),

	/** Workout debriefings shared by remote accounts. */
	SHARED_WORKOUT_DEBRIEFING_NOTIFICATION(1005);

	private final int id;

	private StatusBarNotificationID(int id) {
		this.id = id;
	}

	/**
	 * @return The id to give to the notification manager.
	 */
	public int getID() {
		return this.id;
	}
}
