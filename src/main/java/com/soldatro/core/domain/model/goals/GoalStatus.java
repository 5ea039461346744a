package com.soldatro.core.domain.model.goals;

/**
 * Progress of a goal, from the moment it is targeted. Jackson writes each constant by its name.
 */
public enum GoalStatus {
	TARGETED_STATE,
	PARTIALLY_ACHIEVED_STATE,
	ACHIEVED_STATE,
	DESERTED_STATE;
}
