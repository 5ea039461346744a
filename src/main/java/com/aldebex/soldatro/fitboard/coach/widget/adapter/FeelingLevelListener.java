package com.aldebex.soldatro.fitboard.coach.widget.adapter;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FeelingLevel;

/**
 * The listener that listen when biggest feeling level is change
 */
public interface FeelingLevelListener {
	/**
	 * The event driven by handler to notify when biggest level activated
	 * 
	 * @param selected
	 *            The selected biggest level
	 */
	public void notifyFeelingLevelChange(FeelingLevel selected);
}
