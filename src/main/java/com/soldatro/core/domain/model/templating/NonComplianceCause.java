/*
 * Lists the reasons a training program can fail its compliance check. Each constant is tied to a
 * problem category and to two translation codes, one for the label and one for the description.
 * The category and codes are fixed per constant and are read through accessors that Jackson skips.
 * toString returns the constant name.
 */
package com.soldatro.core.domain.model.templating;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldatro.core.TranslatingCode;

/**
 * A list of training program non compliance causes.
 * 
 *
 */
public enum NonComplianceCause {
	/**
	 * All eleven constants use PRESENTATION_REQUIREMENT, the only ComplianceProblem value, so the
	 * category alone does not tell the causes apart; the label and description codes do.
	 */
	MISSING_STATUS(ComplianceProblem.PRESENTATION_REQUIREMENT,
			TranslatingCode.NON_COMPLIANCE_CAUSE_MISSING_STATUS_LABEL,
			TranslatingCode.NON_COMPLIANCE_CAUSE_MISSING_STATUS_DESCRIPTION),

	MISSING_TRAINING_PROGRAM(ComplianceProblem.PRESENTATION_REQUIREMENT,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_MISSING_LABEL,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_MISSING_DESCRIPTION),

	MISSING_TRAINING_PROGRAM_PRESENTATION(ComplianceProblem.PRESENTATION_REQUIREMENT,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_PRESENTATION_MISSING_LABEL,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_PRESENTATION_MISSING_DESCRIPTION),

	INCOMPLETE_TRAINING_PROGRAM_PRESENTATION(ComplianceProblem.PRESENTATION_REQUIREMENT,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_PRESENTATION_INCOMPLETE_LABEL,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_PRESENTATION_INCOMPLETE_DESCRIPTION),

	MIN_FORECASTED_SESSIONS_TRAINING_PROGRAM(ComplianceProblem.PRESENTATION_REQUIREMENT,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_FORECASTEDSESSIONS_LABEL,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_FORECASTEDSESSIONS_DESCRIPTION),

	MISSING_TRAINING_PROGRAM_MANAGER(ComplianceProblem.PRESENTATION_REQUIREMENT,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_MANAGER_MISSING_LABEL,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_MANAGER_MISSING_DESCRIPTION),

	INCOMPLETE_TRAINING_PROGRAM_GOALS(ComplianceProblem.PRESENTATION_REQUIREMENT,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_INCOMPLETE_GOALS_LABEL,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_INCOMPLETE_GOALS_DESCRIPTION),

	MISSING_TRAINING_PROGRAM_CYCLES_BENEFIT(ComplianceProblem.PRESENTATION_REQUIREMENT,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_CYCLES_BENEFIT_LABEL,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_CYCLES_BENEFIT_DESCRIPTION),

	INCOMPLETE_TRAINING_PROGRAM_SALE_PRICE(ComplianceProblem.PRESENTATION_REQUIREMENT,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_INCOMPLETE_SALE_PRICE_LABEL,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_INCOMPLETE_SALE_PRICE_DESCRIPTION),

	INCOMPLETE_TRAINING_PROGRAM_CREDIT_VALUE(ComplianceProblem.PRESENTATION_REQUIREMENT,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_INCOMPLETE_CREDIT_VALUE_LABEL,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_INCOMPLETE_CREDIT_VALUE_DESCRIPTION),

	MISSING_TRAINING_PROGRAM_OFFER(ComplianceProblem.PRESENTATION_REQUIREMENT,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_MISSING_OFFER_LABEL,
			TranslatingCode.NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_MISSING_OFFER_DESCRIPTION);

	private ComplianceProblem category;

	/**
	 * The fields are declared with the description first, but the constructor takes the label code
	 * before the description code, and a new constant must pass them in that order.
	 */
	private TranslatingCode descriptionTranslationId;

	private TranslatingCode labelTranslationId;

	private NonComplianceCause(ComplianceProblem category, TranslatingCode labelTranslationId,
			TranslatingCode descriptionTranslationId) {
		this.category = category;
		this.labelTranslationId = labelTranslationId;
		this.descriptionTranslationId = descriptionTranslationId;
	}

	@JsonIgnore
	public ComplianceProblem category() {
		return category;
	}

	@JsonIgnore
	public TranslatingCode getDescriptionTranslationId() {
		return this.descriptionTranslationId;
	}

	@JsonIgnore
	public TranslatingCode getLabelTranslationId() {
		return this.labelTranslationId;
	}

	/**
	 * Returning name() keeps toString equal to the constant identifier, so code that turns a cause
	 * into text gets the same value that valueOf accepts back.
	 */
	@Override
	public String toString() {
		return name();
	}
}
