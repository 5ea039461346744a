package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The training template is in preparation. 
 * It might be submitted for a quality controll.
 * If the quality controll fails, the preparation needs to continue.
 */
@JsonTypeName("TrainingProgramInPrepareStatus")
public class TrainingProgramInPrepareStatus extends TrainingProgramPreparePhase {

	private static final long serialVersionUID = 1L;

    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
       return (TrainingProgramInPrepareStatus) super.clone();
    }	
    
    /**
     * Overrides the phase's prepare(), which would create a new instance. Returning this keeps the
     * current entry time.
     */
    @JsonIgnore
	@Override
	public TrainingProgramTemplateOfferStatus prepare() {
		return this;
	}
    
    /**
     * Creates a new prepared status. Validate() is inherited, so this status can also be submitted
     * for validation directly.
     */
    @JsonIgnore
    @Override
    public TrainingProgramTemplateOfferStatus prepared() {
		return new PreparedTrainingProgramStatus();
	}    
    
	
}
