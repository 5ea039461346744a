/*
 * Stateless subclass whose type, named VerySatisfiedDTO for Jackson, alone records the judgment.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of {@link VerySatisfied}.
 */
@JsonTypeName("VerySatisfiedDTO")
public class VerySatisfiedDTO extends SatisfactionJudgmentDTO {

	private static final long serialVersionUID = 1L;
}
