package com.soldatro.core.domain.model.templating;

/**
 * The list of possible errors that can occur during training program evaluation
 * 
 *
 */
public enum ComplianceProblem {
	PRESENTATION_REQUIREMENT;

	/**
	 * Pinned to name(), so the text always equals the constant identifier.
	 */
	@Override
	public String toString() {
		return name();
	}
}
