/*
 * A TrainingSessionBody subtype with no fields of its own, written by Jackson under the type name
 * "SheathingExerciseInProgress"; its clone relies wholly on the superclass copy.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("SheathingExerciseInProgress")
public class SheathingExerciseInProgress extends TrainingSessionBody {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the clone
	 * @throws CloneNotSupportedException
	 */
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		SheathingExerciseInProgress objet = (SheathingExerciseInProgress) super.clone();

		return objet;

	}
	
}
