package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of {@link GoodFitness}, level 2.
 */
@JsonTypeName("GoodFitnessDTO")
public class GoodFitnessDTO extends PhysicalFeelingDTO {

	private static final long serialVersionUID = 1L;

	/** Level of this feeling, the one {@link GoodFitness} holds. */
	public static final Integer VALUE = 2;

	@JsonIgnore
	@Override
	public Integer getValue() {
		return VALUE;
	}
}
