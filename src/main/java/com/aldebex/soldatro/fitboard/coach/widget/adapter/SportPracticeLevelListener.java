package com.aldebex.soldatro.fitboard.coach.widget.adapter;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;

/**
 * The listener that listen when level of practice is specified
 */
public interface SportPracticeLevelListener {
	/**
	 * The event driven by handler to notify when level selected
	 * 
	 * @param selected
	 *            The selected level
	 */
	public void notifyLevelChange(SportPracticeLevelDTO selected);
}
