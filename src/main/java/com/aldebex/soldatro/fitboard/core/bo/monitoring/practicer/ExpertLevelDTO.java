/*
 * Expert sport practice level, last and highest in the practice levels list, with its label and
 * icon resources.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * An expert practicer.
 */
public class ExpertLevelDTO extends SportPracticeLevelDTO {

	private static final long serialVersionUID = 1L;

	@Override
	public int getResourceLabelId() {
		return R.string.sportPracticeLevel_expert_label;
	}

	@Override
	public int getResourceIconId() {
		return R.drawable.ic_sport_practice_level_expert;
	}
}
