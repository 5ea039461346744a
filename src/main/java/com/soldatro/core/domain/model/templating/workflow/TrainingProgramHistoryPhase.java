/*
 * History state reachable from every status, because the base history() builds a new instance of
 * this class. Overriding history() to return this makes a repeated move keep the same object,
 * while every other transition stays at the base null.
 */
package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The training program has been moved to history.
 */
@JsonTypeName("TrainingProgramHistoryPhase")
public class TrainingProgramHistoryPhase extends TrainingProgramTemplateOfferStatus {

	private static final long serialVersionUID = 1L;

    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
       return (TrainingProgramHistoryPhase) super.clone();
    }
    
    @JsonIgnore
    @Override
    public TrainingProgramTemplateOfferStatus history() {
    	return this;
    }
}
