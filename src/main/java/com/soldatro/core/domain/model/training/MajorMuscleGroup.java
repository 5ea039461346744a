/*
 * Skeletal muscle group subtype named "MajorMuscleGroup" in JSON. It has no fields of its own, so
 * clone only narrows the inherited copy's type.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("MajorMuscleGroup")
public class MajorMuscleGroup extends SkeletalMuscleGroup {
	private static final long serialVersionUID = 1L;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		MajorMuscleGroup clone = (MajorMuscleGroup) super.clone();
		return clone;
	}
}
