/*
 * Parent of the two preparation states, supplying the transitions they share: prepare() restarts
 * in TrainingProgramInPrepareStatus and validate() opens the validation phase. Jackson picks the
 * subclass from the "type" property and falls back to the in-prepare state when that property is
 * missing.
 */
package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The first phase of the template workflow is the preparation phase.
 * After the preparation the training program can switch to a validation status.
 */
@JsonSubTypes({   
	  // Each name here must equal the @JsonTypeName of its class, so the "type" value written on
	  // serialization maps back to the same subclass.
	  @Type(value = PreparedTrainingProgramStatus.class, name = "PreparedTrainingProgramStatus"),
	  @Type(value = TrainingProgramInPrepareStatus.class, name = "TrainingProgramInPrepareStatus") 
  }) 
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = TrainingProgramInPrepareStatus.class)
@JsonTypeName("TrainingProgramPreparePhase")
public class TrainingProgramPreparePhase extends TrainingProgramTemplateOfferStatus {

	private static final long serialVersionUID = 1L;

    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
       return (TrainingProgramPreparePhase) super.clone();
    }	
    
	// Returns a new in-prepare state whose entry date is freshly set by the base constructor, so
	// the caller swaps its status reference instead of changing this one.
	@Override
	public TrainingProgramTemplateOfferStatus prepare() {
		return new TrainingProgramInPrepareStatus();
	}
	
    // Both preparation states inherit this, so validation can begin even before prepared() has
    // been called.
    @JsonIgnore
    @Override
    public TrainingProgramTemplateOfferStatus validate() {
   		return new TrainingProgramToValidateStatus();
   	}    
}
