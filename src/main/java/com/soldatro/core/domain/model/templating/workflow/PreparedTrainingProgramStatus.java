/*
 * Preparation-done state, reached from TrainingProgramInPrepareStatus.prepared(). A repeated
 * prepared() returns this same object, and the inherited validate() opens the validation phase
 * with a new TrainingProgramToValidateStatus.
 */
package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("PreparedTrainingProgramStatus")
public class PreparedTrainingProgramStatus extends TrainingProgramPreparePhase {

	private static final long serialVersionUID = 1L;

    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
       return (PreparedTrainingProgramStatus) super.clone();
    }	
    
    @JsonIgnore
	@Override
	public TrainingProgramTemplateOfferStatus prepared() {
		return this;
	}
}
