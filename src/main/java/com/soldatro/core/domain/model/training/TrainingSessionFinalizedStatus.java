/*
 * Stateless state that TrainingSession.performed installs; Jackson names it through
 * TrainingSessionState's "type" property, and clone only narrows the inherited copy.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("TrainingSessionFinalizedStatus")
public class TrainingSessionFinalizedStatus extends TrainingSessionState {

	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (TrainingSessionFinalizedStatus) super.clone();
	}
}
