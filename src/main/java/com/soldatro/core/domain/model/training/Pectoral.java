/*
 * Adds no state to SkeletalMuscleGroup; Jackson resolves the "Pectoral" type name, listed among
 * that class's subtypes, to this class, and clone just returns the superclass copy.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("Pectoral")
public class Pectoral extends SkeletalMuscleGroup {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the clone
	 * @throws CloneNotSupportedException
	 */
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		Pectoral objet = (Pectoral) super.clone();

		return objet;

	}

}
