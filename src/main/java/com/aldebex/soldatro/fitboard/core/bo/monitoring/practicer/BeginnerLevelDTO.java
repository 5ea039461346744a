/*
 * Beginner sport practice level, first in the practice levels list, giving the label and icon that
 * show it.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * A practicer who starts the practice of sport.
 */
public class BeginnerLevelDTO extends SportPracticeLevelDTO {

	private static final long serialVersionUID = 1L;

	@Override
	public int getResourceLabelId() {
		return R.string.sportPracticeLevel_beginner_label;
	}

	@Override
	public int getResourceIconId() {
		return R.drawable.ic_sport_practice_level_beginner;
	}
}
