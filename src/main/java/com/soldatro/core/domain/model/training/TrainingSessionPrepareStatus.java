/*
 * Stateless state that every new TrainingSession starts in via draft, and the fallback when a
 * state is decoded without a "type" property; clone narrows the inherited copy.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("TrainingSessionPrepareStatus")
public class TrainingSessionPrepareStatus extends TrainingSessionState {

	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (TrainingSessionPrepareStatus) super.clone();
	}
}
