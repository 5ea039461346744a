/*
 * Base muscle group that holds only a label. Jackson reads it through a "type" property that picks
 * one of four named subtypes. Cloning can stay shallow because the label is an immutable String.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Because of defaultImpl, a JSON object without a "type" property becomes a plain MuscleGroup
 * instead of failing.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, defaultImpl = MuscleGroup.class, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(name = "SkeletalMuscleGroup", value = SkeletalMuscleGroup.class),
		@JsonSubTypes.Type(name = "SmoothMuscleGroup", value = SmoothMuscleGroup.class),
		@JsonSubTypes.Type(name = "CardiacMuscleGroup", value = CardiacMuscleGroup.class),
		@JsonSubTypes.Type(name = "IntercostalMuscleGroup", value = IntercostalMuscleGroup.class) })
@JsonTypeName("MuscleGroup")
public class MuscleGroup implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String label;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		MuscleGroup clone = (MuscleGroup) super.clone();
		return clone;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
