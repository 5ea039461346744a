/*
 * A timed presentation for a single exercise repeat that adds no state of its own, so cloning only
 * narrows the inherited copy to this type.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.TimedPresentation;

@JsonTypeName("ExerciseRepeatPresentation")
public class ExerciseRepeatPresentation extends TimedPresentation {
	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		ExerciseRepeatPresentation clone = (ExerciseRepeatPresentation) super.clone();
		return clone;
	}
}
