/*
 * Holds just the inherited comment, its JSON type name alone selecting the little-contented
 * judgment.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of {@link LittleContented}.
 */
@JsonTypeName("LittleContentedDTO")
public class LittleContentedDTO extends SatisfactionJudgmentDTO {

	private static final long serialVersionUID = 1L;
}
