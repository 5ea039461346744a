package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Transfer form of a {@link PhysicalFeeling}: the subtype gives the feeling, and its value is the
 * level the matching domain feeling holds (0 poor fitness to 3 physically very fit).
 */
@JsonSubTypes({ @JsonSubTypes.Type(value = GoodFitnessDTO.class, name = "GoodFitnessDTO"),
	@JsonSubTypes.Type(value = PhysicallyFitDTO.class, name = "PhysicallyFitDTO"),
	@JsonSubTypes.Type(value = PhysicallyVeryFitDTO.class, name = "PhysicallyVeryFitDTO"),
	@JsonSubTypes.Type(value = PoorFitnessDTO.class, name = "PoorFitnessDTO") })
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = GoodFitnessDTO.class)
@JsonTypeName("PhysicalFeelingDTO")
public abstract class PhysicalFeelingDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the level of the feeling
	 */
	@JsonIgnore
	public abstract Integer getValue();
}
