/*
 * A plain presentation, not a timed one, used for an exercise speed. It adds no fields, so its
 * clone is the inherited copy cast to this type.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;

@JsonTypeName("ExerciseSpeedPresentation")
public class ExerciseSpeedPresentation extends Presentation {
	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		ExerciseSpeedPresentation clone = (ExerciseSpeedPresentation) super.clone();
		return clone;
	}
}
