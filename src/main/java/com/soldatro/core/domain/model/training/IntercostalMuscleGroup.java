/*
 * Muscle group subtype listed in the base type's JSON subtypes as "IntercostalMuscleGroup". It has
 * no fields of its own, so clone just casts the inherited copy.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("IntercostalMuscleGroup")
public class IntercostalMuscleGroup extends MuscleGroup {
	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		IntercostalMuscleGroup clone = (IntercostalMuscleGroup) super.clone();
		return clone;
	}
}
