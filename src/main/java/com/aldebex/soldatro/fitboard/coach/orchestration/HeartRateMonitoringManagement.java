package com.aldebex.soldatro.fitboard.coach.orchestration;

import android.content.Context;

import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import java.util.Collection;

/**
 * 
 * Behavior about heart rate monitoring at run-time of a workout session.
 *
 */
public interface HeartRateMonitoringManagement {

	/**
	 * 
	 * Start practicer heart rate monitoring process
	 * 
	 * @param context
	 * @param workout
	 * @throws IllegalArgumentException
	 */
	public void startHeartRateMonitoringProcess(Context context,TrainingSessionDTO workout, Collection<HeartRateInterest> coach)  throws IllegalArgumentException;
	
	/**
	 * 
	 * Reactive heart rate monitoring process about a workout. To use whenever the workout context is recreated with
	 * a managed workout.
	 * 
	 * @param context
	 * @param workout
	 * @param concerned
	 * @throws IllegalArgumentException
	 */
	public void reactiveHeartRateMonitoringProcess(Context context,TrainingSessionDTO workout, Collection<HeartRateInterest> concerned) throws IllegalArgumentException;
	
	/**
	 * 
	 * Stop practicer heart rate monitoring process
	 * 
	 * @param context
	 * @param workout
	 */
	public void stopHeartRateMonitoringProcess(Context context,TrainingSessionDTO workout) throws IllegalArgumentException;
	
	/**
	 * 
	 * Unregister this heart rate manager from receiver.
	 * 
	 * @param context
	 */
	public void unregisterReceiverAbout(Context context)  throws IllegalArgumentException;
}
