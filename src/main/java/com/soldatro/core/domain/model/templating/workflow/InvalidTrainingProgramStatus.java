/*
 * Invalid outcome of the validation phase, reached through invalid() from the to-validate or
 * in-progress states, optionally carrying non-compliance causes in the inherited causes field. A
 * repeated invalid() keeps this same object. The inherited prepare(), validate() and history()
 * move the template on.
 */
package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.templating.NonComplianceCause;

@JsonTypeName("InvalidTrainingProgramStatus")
public class InvalidTrainingProgramStatus extends TrainingProgramValidationPhase {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Default constructor required for jackson for object mapping.
	 */
	public InvalidTrainingProgramStatus() {
		super();
	}

	/**
	 * Param-constructor for quick instantiation of object of this type.
	 */
	public InvalidTrainingProgramStatus(NonComplianceCause[] causes) {
		super();
		// The causes array is stored by reference through the inherited setter, and a null array
		// simply leaves causes null.
		setCauses(causes);
	}
	
    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
       return (InvalidTrainingProgramStatus) super.clone();
    }	
    
    @JsonIgnore
	@Override
	public TrainingProgramTemplateOfferStatus invalid() {
		return this;
	}
}
