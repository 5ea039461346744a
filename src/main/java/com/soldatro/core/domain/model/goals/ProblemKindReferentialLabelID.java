package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Problems known by the referential. Each gives the bundle key of its label, the bundle key of the
 * label of the goal that answers it, and the impacts that such a goal aims at. Jackson writes
 * each constant by its name.
 */
public enum ProblemKindReferentialLabelID {
	LOW_BACK_PAIN("problemkind.lowbackpain.label", "goal.lowbackpain.label",
			ImpactTypeID.REINFORCEMENT_OF_LUMBAR_MUSCLES, ImpactTypeID.STRENGTHENING_OF_CORE_MUSCLES),
	UPPER_BACK_PAIN("problemkind.upperbackpain.label", "goal.upperbackpain.label",
			ImpactTypeID.REINFORCEMENT_OF_BACK_MUSCLES, ImpactTypeID.MAINTAIN_BODY_STRAIGHTER),
	EXCESS_FAT_MASS("problemkind.excessfatmass.label", "goal.excessfatmass.label",
			ImpactTypeID.FAT_LOST, ImpactTypeID.SWEATING_OVER_PROLONGER_EFFORT),
	SLACK_ABDOMINAL("problemkind.slackabdominal.label", "goal.slackabdominal.label",
			ImpactTypeID.STRENGTHENING_OF_ABDOMINAL_MUSCLES, ImpactTypeID.TONIC_ABDOMINAL),
	SHORTNESS_OF_BREATH("problemkind.shortnessofbreath.label", "goal.shortnessofbreath.label",
			ImpactTypeID.SHORTNESS_OF_BREATH_DECREASING, ImpactTypeID.INCREASING_VO2MAX),
	HIGH_RESTING_HEART_RATE("problemkind.highrestingheartrate.label", "goal.highrestingheartrate.label",
			ImpactTypeID.DECREASING_HEART_RATE_AT_REST, ImpactTypeID.INCREASING_OF_CARDIOVASCULAR_ENDURANCE),
	KNEE_PAIN("problemkind.kneepain.label", "goal.kneepain.label",
			ImpactTypeID.REINFORCEMENT_OF_MUSCLES_AROUND_JOINT, ImpactTypeID.SOFTENING_OF_MUSCLES_AROUND_JOINT);

	private final String resourceNameCode;
	private final String goalLabelId;
	private final ImpactTypeID[] desiredImpacts;

	private ProblemKindReferentialLabelID(String resourceNameCode, String goalLabelId, ImpactTypeID... desiredImpacts) {
		this.resourceNameCode = resourceNameCode;
		this.goalLabelId = goalLabelId;
		this.desiredImpacts = desiredImpacts;
	}

	/**
	 * @return the impacts aimed at by a goal answering this problem, in a new array.
	 */
	@JsonIgnore
	public ImpactTypeID[] desiredImpact() {
		return desiredImpacts.clone();
	}

	/**
	 * @return the bundle key of the label of the goal answering this problem.
	 */
	@JsonIgnore
	public String goalLabelId() {
		return goalLabelId;
	}

	/**
	 * @return the bundle key of the label of this problem.
	 */
	@JsonIgnore
	public String getResourceNameCode() {
		return resourceNameCode;
	}
}
