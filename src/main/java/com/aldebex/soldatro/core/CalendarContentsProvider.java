package com.aldebex.soldatro.core;

import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import java.util.Map;

/**
 * Provider of the contents shown by a monthly calendar: the workouts of a month, keyed by their day
 * of month, and the workouts found just before and just after a month.<br>
 * Months are those of {@link java.util.Calendar} (0 for January).
 */
public interface CalendarContentsProvider {

	/**
	 * @param month The month (0 to 11).
	 * @param year The year.
	 * @return The workouts of the month keyed by their day of month, or null when none is found.
	 */
	public Map<Integer, Object> findMonthlyContents(int month, int year);

	/**
	 * @param month The month (0 to 11).
	 * @param year The year.
	 * @return The workouts of the month that carry a notified health problem or physical feeling,
	 *         keyed by their day of month, or null when none is found.
	 */
	public Map<Integer, Object> findMonthlyWorkoutsWithHealthProblemsOrPhysicalFeelingNotification(int month, int year);

	/**
	 * @param month The month (0 to 11).
	 * @param year The year.
	 * @return The last workout started before the first day of the month, or null.
	 */
	public TrainingSessionDTO getLastPreviousMonthlyWorkout(int month, int year);

	/**
	 * @param month The month (0 to 11).
	 * @param year The year.
	 * @return The first workout started after the last day of the month, or null.
	 */
	public TrainingSessionDTO getNextFirstMonthlyWorkout(int month, int year);
}
