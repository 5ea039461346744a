package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of {@link PoorFitness}, level 0.
 */
@JsonTypeName("PoorFitnessDTO")
public class PoorFitnessDTO extends PhysicalFeelingDTO {

	private static final long serialVersionUID = 1L;

	/** Level of this feeling, the one {@link PoorFitness} holds. */
	public static final Integer VALUE = 0;

	@JsonIgnore
	@Override
	public Integer getValue() {
		return VALUE;
	}
}
