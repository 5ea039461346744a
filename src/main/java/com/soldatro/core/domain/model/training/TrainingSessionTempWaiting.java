/*
 * Marks a session step by its type alone. It adds no state, and its clone reuses the base deep
 * copy of the exercise and goal lists.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "TrainingSessionTempWaiting")
public class TrainingSessionTempWaiting extends TrainingSessionStepKind{

	private static final long serialVersionUID = 1L;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (TrainingSessionTempWaiting) super.clone();
	}
	
}
