/*
 * Stateless state that TrainingSession.perform installs; Jackson names it through the "type"
 * property of TrainingSessionState, and clone only narrows the inherited copy.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("TrainingSessionExecuteInProgressStatus")
public class TrainingSessionExecuteInProgressStatus extends TrainingSessionState {

	private static final long serialVersionUID = 1L;
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (TrainingSessionExecuteInProgressStatus) super.clone();
	}
}
