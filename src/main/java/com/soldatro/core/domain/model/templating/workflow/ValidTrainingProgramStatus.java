/*
 * Validated state of a template. From here toMarket() opens the offering phase with a new
 * ProposedToConsumersStatus, and a repeated valid() keeps this object. The prepare() and
 * validate() inherited from the parent reopen preparation or validation.
 */
package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("ValidTrainingProgramStatus")
public class ValidTrainingProgramStatus extends TrainingProgramValidationPhase {

	private static final long serialVersionUID = 1L;
	
    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
       return (ValidTrainingProgramStatus) super.clone();
    }	
    
    @JsonIgnore
	@Override
	public TrainingProgramTemplateOfferStatus toMarket() {
		return new ProposedToConsumersStatus();
	}

    @JsonIgnore
	@Override
	public TrainingProgramTemplateOfferStatus valid() {
		return this;
	}	
}
