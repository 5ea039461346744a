package com.aldebex.soldatro.fitboard.coach.widget.adapter;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;

/**
 * The listener that listen when biggest feeling level is change
 */
public interface PhysicalFeelingLevelListener {
	/**
	 * The event driven by handler to notify when biggest level activated
	 * 
	 * @param selected
	 *            The selected biggest level
	 */
	public void notifyLevelChange(PhysicalFeelingDTO selected);
}
