/*
 * Carries only the inherited comment; the JSON type name marks the judgment as contented.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of {@link Contented}.
 */
@JsonTypeName("ContentedDTO")
public class ContentedDTO extends SatisfactionJudgmentDTO {

	private static final long serialVersionUID = 1L;
}
