package com.aldebex.soldatro.fitboard.coach.widget.adapter;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.GenderLevelDTO;

/**
 * The listener that listen when gender of practicer is specified
 */
public interface PracticerGenderListener {
	/**
	 * The event driven by handler to notify when gender selected
	 * 
	 * @param selected
	 *            The selected gender
	 */
	public void notifyGenderChange(GenderLevelDTO selected);
}
