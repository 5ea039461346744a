/*
 * Shared parent of the four validation states. It holds the non-compliance causes that
 * InvalidTrainingProgramStatus fills in and provides the exits common to all of them: prepare()
 * goes back to preparation and validate() restarts at the to-validate state. Subclasses override
 * the transitions specific to their own state. Jackson picks the subclass from the "type" property
 * and uses TrainingProgramToValidateStatus when that property is missing.
 */
package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.templating.NonComplianceCause;

/**
 * Validation phase of a training program template.
 * The template is checked and becomes valid or invalid; an invalid template
 * carries the causes of its non-compliance.
 */
@JsonSubTypes({   
	  @Type(value = InvalidTrainingProgramStatus.class, name = "InvalidTrainingProgramStatus"), 
	  @Type(value = TrainingProgramToValidateStatus.class, name = "TrainingProgramToValidateStatus"),
	  @Type(value = TrainingProgramValidationInProgressStatus.class, name = "TrainingProgramValidationInProgressStatus"), 
	  @Type(value = ValidTrainingProgramStatus.class, name = "ValidTrainingProgramStatus") 
  }) 
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = TrainingProgramToValidateStatus.class)
@JsonTypeName("TrainingProgramValidationPhase")
public class TrainingProgramValidationPhase extends TrainingProgramTemplateOfferStatus {

	private static final long serialVersionUID = 1L;

	// Serialized with the status through its public getter and setter, and it stays null for
	// states created by the no-argument constructors.
	private NonComplianceCause[] causes;
	
    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
	   TrainingProgramValidationPhase trainingProgramValidationPhase = (TrainingProgramValidationPhase) super.clone();
	   // The copy points to the same causes array as the original, so changing an element through
	   // either object shows in both.
	   trainingProgramValidationPhase.setCauses(this.getCauses());
       return trainingProgramValidationPhase;
    }	
    
	public NonComplianceCause[] getCauses() {
		return causes;
	}
    
    @JsonIgnore
    @Override
    public TrainingProgramTemplateOfferStatus prepare() {
		return new TrainingProgramInPrepareStatus();
	}    
    
	public void setCauses(NonComplianceCause[] causes) {
		this.causes = causes;
	}
	

    // Valid and invalid states inherit this, so a checked template can be resubmitted, while the
    // to-validate state overrides it to return itself.
    @JsonIgnore
    @Override
    public TrainingProgramTemplateOfferStatus validate() {
   		return new TrainingProgramToValidateStatus();
   	}
    
}
