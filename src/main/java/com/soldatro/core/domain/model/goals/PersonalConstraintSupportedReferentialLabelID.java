package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Personal constraints known by the referential, each with the bundle key of its label in the
 * goals bundle. Jackson writes each constant by its name.
 */
public enum PersonalConstraintSupportedReferentialLabelID {
	BACK_PAINS("constraint.backpains.label"),
	OVERWEIGHT("constraint.overweight.label"),
	LOW_CARDIO_FITNESS("constraint.lowcardiofitness.label"),
	JOINT_PAINS("constraint.jointpains.label");

	private final String resourceNameCode;

	private PersonalConstraintSupportedReferentialLabelID(String resourceNameCode) {
		this.resourceNameCode = resourceNameCode;
	}

	@JsonIgnore
	public String getResourceNameCode() {
		return resourceNameCode;
	}
}
