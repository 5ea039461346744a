/*
 * SkeletalMuscleGroup subtype with no extra fields, read from JSON when the "type" property is
 * "SmallMuscleGroup", a name registered in SkeletalMuscleGroup's subtype list.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("SmallMuscleGroup")
public class SmallMuscleGroup extends SkeletalMuscleGroup {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the clone
	 * @throws CloneNotSupportedException
	 */
	@JsonIgnore	
	public Object clone() throws CloneNotSupportedException {

		SmallMuscleGroup objet = (SmallMuscleGroup) super.clone();

		return objet;

	}
}
