/*
 * Training session body subtype named "MuscleBuildingExerciseInProgress" in JSON. It declares no
 * fields, so clone only casts the copy built by the base class.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("MuscleBuildingExerciseInProgress")
public class MuscleBuildingExerciseInProgress extends TrainingSessionBody {
	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		MuscleBuildingExerciseInProgress clone = (MuscleBuildingExerciseInProgress) super.clone();
		return clone;
	}
}
