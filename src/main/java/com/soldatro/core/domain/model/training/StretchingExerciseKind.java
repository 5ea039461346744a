/*
 * ExerciseKind subtype with no added fields, tagged "StretchingExerciseKind" for Jackson; clone
 * delegates to ExerciseKind, and the cast succeeds because Object.clone keeps the runtime class.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("StretchingExerciseKind")
public class StretchingExerciseKind extends ExerciseKind {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the clone
	 * @throws CloneNotSupportedException
	 */
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		StretchingExerciseKind objet = (StretchingExerciseKind) super.clone();

		return objet;

	}
	
}
