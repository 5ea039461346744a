package com.aldebex.soldatro.fitboard.coach.business;

import android.app.Activity;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import java.util.Date;

/**
 * Planning and follow-up of the training sessions, kept in step with the calendar of the device.
 */
public interface TrainingSessionsService {

	/**
	 * Deletes the session and its calendar event.
	 * 
	 * @param trainingSession The session to delete.
	 * @param context The activity asking it (it reaches the calendar).
	 * @throws IllegalArgumentException when the session or the activity is not given.
	 */
	public void deleteTrainingSession(TrainingSessionDTO trainingSession, Activity context) throws IllegalArgumentException;

	/**
	 * @param date The day.
	 * @return The sessions of that day, in the order of their start.
	 * @throws IllegalArgumentException when the day is not given.
	 */
	public TrainingSessionDTO[] getAllSessionsByDate(Date date) throws IllegalArgumentException;

	/**
	 * @param practicer The practicer.
	 * @param currentSession The session shown, or null.
	 * @return The sessions of the practicer that are not finalized, and his last finalized ones (up
	 *         to three), or null.
	 * @throws IllegalArgumentException when the practicer is not given.
	 */
	public TrainingSessionDTO[] getPracticerCurrentAndShortFinalizedSessions(UserAccountDTO practicer,
			TrainingSessionDTO currentSession) throws IllegalArgumentException;

	/**
	 * @param trainingSessionID The technical id of the session.
	 * @return The session, or null.
	 * @throws IllegalArgumentException when the id is not given.
	 */
	public TrainingSessionDTO getTrainingSessionByID(Long trainingSessionID) throws IllegalArgumentException;

	/**
	 * Stores the session (planned when it has no state) and, for a planned session, adds or
	 * updates its calendar event.
	 * 
	 * @param trainingSession The session.
	 * @param context The activity asking it (it reaches the calendar).
	 * @return The id of the calendar event of the session, 0 when it has none.
	 * @throws IllegalArgumentException when the session or the activity is not given.
	 */
	public Long saveOrUpdateTrainingSession(TrainingSessionDTO trainingSession, Activity context) throws IllegalArgumentException;
}
