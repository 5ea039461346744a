/*
 * Marks a repeat debriefing as forced without adding any state; only its JSON type name sets it
 * apart, and clone just narrows the inherited copy to this type.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("ForcedExerciseRepeatDebriefing")
public class ForcedExerciseRepeatDebriefing extends ExerciseRepeatDebriefing{
	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		ForcedExerciseRepeatDebriefing measureModel = (ForcedExerciseRepeatDebriefing) super.clone();
		return measureModel;
	}
}
