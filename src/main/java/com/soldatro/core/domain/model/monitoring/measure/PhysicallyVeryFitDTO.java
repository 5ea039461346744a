package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of {@link PhysicallyVeryFit}, level 3.
 */
@JsonTypeName("PhysicallyVeryFitDTO")
public class PhysicallyVeryFitDTO extends PhysicalFeelingDTO {

	private static final long serialVersionUID = 1L;

	/** Level of this feeling, the one {@link PhysicallyVeryFit} holds. */
	public static final Integer VALUE = 3;

	@JsonIgnore
	@Override
	public Integer getValue() {
		return VALUE;
	}
}
