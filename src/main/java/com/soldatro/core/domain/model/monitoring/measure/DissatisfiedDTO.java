/*
 * Adds no field: its JSON type name alone tells Jackson this judgment is dissatisfied.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of {@link Dissatisfied}.
 */
@JsonTypeName("DissatisfiedDTO")
public class DissatisfiedDTO extends SatisfactionJudgmentDTO {

	private static final long serialVersionUID = 1L;
}
