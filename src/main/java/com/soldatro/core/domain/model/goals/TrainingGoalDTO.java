package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of a {@link TrainingGoal}, with its place among the goals of a training session.
 */
@JsonTypeName("TrainingGoalDTO")
public class TrainingGoalDTO extends GoalDTO {

	private static final long serialVersionUID = 1L;

	/** Rank of the goal in its training session, from 0. */
	private Integer positionInTrainingSession;

	public Integer getPositionInTrainingSession() {
		return positionInTrainingSession;
	}

	public void setPositionInTrainingSession(Integer positionInTrainingSession) {
		this.positionInTrainingSession = positionInTrainingSession;
	}
}
