/*
 * Exercise kind subtype named "MuscleBuildingExerciseKind" in JSON. It has no fields of its own
 * and relies on the base class to deep-copy the presentation.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("MuscleBuildingExerciseKind")
public class MuscleBuildingExerciseKind extends ExerciseKind {
	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		MuscleBuildingExerciseKind clone = (MuscleBuildingExerciseKind) super.clone();
		return clone;
	}
}
