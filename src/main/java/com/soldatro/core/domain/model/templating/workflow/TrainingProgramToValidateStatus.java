/*
 * Waiting-for-validation state, entered by validate() from the preparation or validation phases.
 * From here the quality check can start, or the outcome can be set directly as valid or invalid.
 * Each of these transitions builds a new state object, while a repeated validate() returns this
 * one.
 */
package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.templating.NonComplianceCause;

@JsonTypeName("TrainingProgramToValidateStatus")
public class TrainingProgramToValidateStatus extends TrainingProgramValidationPhase {

	private static final long serialVersionUID = 1L;

    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
       return (TrainingProgramToValidateStatus) super.clone();
    }
    
    
    /**
     * Starts the quality check.
     */
    @JsonIgnore
    @Override
    public TrainingProgramTemplateOfferStatus executeQualityCheck() {
		// The in-progress state accepts the same valid and invalid outcomes as this one.
		return new TrainingProgramValidationInProgressStatus();
	}
    
    
    @JsonIgnore
    @Override
    public TrainingProgramTemplateOfferStatus invalid() {
		return new InvalidTrainingProgramStatus();
	}
    
  
    @JsonIgnore
    @Override
    public TrainingProgramTemplateOfferStatus invalid(NonComplianceCause[] causes) {
		// The causes array is passed on as it is, whereas invalid() without arguments leaves
		// causes null.
		return new InvalidTrainingProgramStatus(causes);
	}
    
    
    
    @JsonIgnore
	@Override
	public TrainingProgramTemplateOfferStatus valid() {
		return new ValidTrainingProgramStatus();
	}

	
	@JsonIgnore
	@Override
	public TrainingProgramTemplateOfferStatus validate() {
		return this;
	}
}
