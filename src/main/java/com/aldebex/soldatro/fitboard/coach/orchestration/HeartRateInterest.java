package com.aldebex.soldatro.fitboard.coach.orchestration;

import java.beans.PropertyChangeEvent;

/**
 * 
 * Behavior about intrested by survey data about heart rate monitoring.
 *
 */
public interface HeartRateInterest {

	/**
	 * Intersted object by heart rate data.
	 * 
	 * @param event : from survey process.
	 */
	public void heartRateChange(PropertyChangeEvent event);
	
}
