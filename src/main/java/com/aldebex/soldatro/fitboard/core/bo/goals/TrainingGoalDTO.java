package com.aldebex.soldatro.fitboard.core.bo.goals;

/**
 * A goal that a training session aims at, with its theme.
 */
public class TrainingGoalDTO extends GoalDTO {

	private static final long serialVersionUID = 1L;

	private TrainingGoalThemeDTO kind;

	public TrainingGoalThemeDTO getKind() {
		return kind;
	}

	public void setKind(TrainingGoalThemeDTO kind) {
		this.kind = kind;
	}
}
