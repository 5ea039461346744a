/*
 * Quality-check-running state of the validation phase, reached through executeQualityCheck() on
 * the to-validate state. It ends with valid() or either invalid() variant, each of which returns a
 * new state. Calling executeQualityCheck() again keeps this object.
 */
package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.templating.NonComplianceCause;

@JsonTypeName("TrainingProgramValidationInProgressStatus")
public class TrainingProgramValidationInProgressStatus extends TrainingProgramValidationPhase {
	
	private static final long serialVersionUID = 1L;
	
    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
       return (TrainingProgramValidationInProgressStatus) super.clone();
    }
    
   
	@JsonIgnore
	@Override	
	public TrainingProgramTemplateOfferStatus executeQualityCheck() {
		// Returning this rather than a new state keeps the entry date at which the running check
		// began.
		return this;
	}

	
	@JsonIgnore
	@Override
	public TrainingProgramTemplateOfferStatus invalid() {
		return new InvalidTrainingProgramStatus();
	}
	
	@JsonIgnore
	@Override
	public TrainingProgramTemplateOfferStatus invalid(NonComplianceCause[] causes) {
		return new InvalidTrainingProgramStatus(causes);
	}
	
	@JsonIgnore
	@Override
	public TrainingProgramTemplateOfferStatus valid() {
		return new ValidTrainingProgramStatus();
	}

}
