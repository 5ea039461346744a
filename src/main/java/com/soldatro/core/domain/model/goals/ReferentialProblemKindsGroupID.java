/*
 * Fixes, for each supported personal constraint, the problem kinds it brings and how people with
 * it see the effort, so that a library can translate one group at a time. Each constant passes its
 * constraint, its sensitivity and a varargs list of problem kinds to the private constructor. The
 * getters are hidden from JSON, and the problem kinds come back as a copy.
 */
package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Groups of problems of the referential: a group gathers the problems that come with one personal
 * constraint, and tells how people suffering from it usually consider the effort to make.
 */
public enum ReferentialProblemKindsGroupID {
	/**
	 * The two pain constraints map to REDUCE_SUFFERING, while OVERWEIGHT and LOW_CARDIO_FITNESS
	 * map to DESIRE_OF_IMPROVEMENT; the trailing arguments become the problemKinds array.
	 */
	BACK_PAINS(PersonalConstraintSupportedReferentialLabelID.BACK_PAINS,
			GoalTheme.SensitivityToAchievementOfEffort.REDUCE_SUFFERING,
			ProblemKindReferentialLabelID.LOW_BACK_PAIN, ProblemKindReferentialLabelID.UPPER_BACK_PAIN),
	OVERWEIGHT(PersonalConstraintSupportedReferentialLabelID.OVERWEIGHT,
			GoalTheme.SensitivityToAchievementOfEffort.DESIRE_OF_IMPROVEMENT,
			ProblemKindReferentialLabelID.EXCESS_FAT_MASS, ProblemKindReferentialLabelID.SLACK_ABDOMINAL),
	LOW_CARDIO_FITNESS(PersonalConstraintSupportedReferentialLabelID.LOW_CARDIO_FITNESS,
			GoalTheme.SensitivityToAchievementOfEffort.DESIRE_OF_IMPROVEMENT,
			ProblemKindReferentialLabelID.SHORTNESS_OF_BREATH, ProblemKindReferentialLabelID.HIGH_RESTING_HEART_RATE),
	/**
	 * JOINT_PAINS lists a single problem kind, so its array has length 1.
	 */
	JOINT_PAINS(PersonalConstraintSupportedReferentialLabelID.JOINT_PAINS,
			GoalTheme.SensitivityToAchievementOfEffort.REDUCE_SUFFERING,
			ProblemKindReferentialLabelID.KNEE_PAIN);

	private final PersonalConstraintSupportedReferentialLabelID constraint;
	private final GoalTheme.SensitivityToAchievementOfEffort consideredByThePersonAs;
	/**
	 * The array built by the varargs call is shared by every user of the constant, which is why
	 * the getter clones it.
	 */
	private final ProblemKindReferentialLabelID[] problemKinds;

	private ReferentialProblemKindsGroupID(PersonalConstraintSupportedReferentialLabelID constraint,
			GoalTheme.SensitivityToAchievementOfEffort consideredByThePersonAs, ProblemKindReferentialLabelID... problemKinds) {
		this.constraint = constraint;
		this.consideredByThePersonAs = consideredByThePersonAs;
		this.problemKinds = problemKinds;
	}

	@JsonIgnore
	public GoalTheme.SensitivityToAchievementOfEffort getConsideredByThePersonAs() {
		return consideredByThePersonAs;
	}

	@JsonIgnore
	public PersonalConstraintSupportedReferentialLabelID getConstraint() {
		return constraint;
	}

	/**
	 * @return the problems of the group, in a new array.
	 */
	@JsonIgnore
	public ProblemKindReferentialLabelID[] getProblemKinds() {
		// The copy is shallow: the enum elements are the same, and only the array is new, so
		// writing into the result leaves the constant intact.
		return problemKinds.clone();
	}
}
