/*
 * A SkeletalMuscleGroup subtype with no fields of its own; Jackson maps the "Shoulders" type name
 * here through the subtype list in SkeletalMuscleGroup.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("Shoulders")
public class Shoulders extends SkeletalMuscleGroup {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the clone
	 * @throws CloneNotSupportedException
	 */
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		Shoulders objet = (Shoulders) super.clone();

		return objet;

	}
		
}
