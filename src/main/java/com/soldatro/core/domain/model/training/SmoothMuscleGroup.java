/*
 * MuscleGroup subtype outside the skeletal hierarchy, serialized under the type name
 * "SmoothMuscleGroup"; it adds no fields, so its clone is the superclass copy cast back.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("SmoothMuscleGroup")
public class SmoothMuscleGroup extends MuscleGroup {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the clone
	 * @throws CloneNotSupportedException
	 */
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		SmoothMuscleGroup objet = (SmoothMuscleGroup) super.clone();

		return objet;

	}

}
