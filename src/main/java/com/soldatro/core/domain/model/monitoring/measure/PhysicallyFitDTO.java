package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of {@link PhysicallyFit}, level 1.
 */
@JsonTypeName("PhysicallyFitDTO")
public class PhysicallyFitDTO extends PhysicalFeelingDTO {

	private static final long serialVersionUID = 1L;

	/** Level of this feeling, the one {@link PhysicallyFit} holds. */
	public static final Integer VALUE = 1;

	@JsonIgnore
	@Override
	public Integer getValue() {
		return VALUE;
	}
}
