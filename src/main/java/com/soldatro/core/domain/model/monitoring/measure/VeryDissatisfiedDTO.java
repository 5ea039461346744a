/*
 * Subclass without state of its own: its type, named VeryDissatisfiedDTO for Jackson, alone
 * records the judgment.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of {@link VeryDissatisfied}.
 */
@JsonTypeName("VeryDissatisfiedDTO")
public class VeryDissatisfiedDTO extends SatisfactionJudgmentDTO {

	private static final long serialVersionUID = 1L;
}
