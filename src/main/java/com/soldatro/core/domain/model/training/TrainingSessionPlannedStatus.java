/*
 * Stateless state that TrainingSession.waitPerformance installs; Jackson names it through
 * TrainingSessionState's "type" property, and clone narrows the inherited copy.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("TrainingSessionPlannedStatus")
public class TrainingSessionPlannedStatus extends TrainingSessionState {

	private static final long serialVersionUID = 1L;
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (TrainingSessionPlannedStatus) super.clone();
	}

}
