/*
 * Confirmed sport practice level, third of the four in the practice levels list, with its label
 * and icon resources.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * A practicer of confirmed practice.
 */
public class ConfirmedLevelDTO extends SportPracticeLevelDTO {

	private static final long serialVersionUID = 1L;

	@Override
	public int getResourceLabelId() {
		return R.string.sportPracticeLevel_confirmed_label;
	}

	@Override
	public int getResourceIconId() {
		return R.drawable.ic_sport_practice_level_confirmed;
	}
}
