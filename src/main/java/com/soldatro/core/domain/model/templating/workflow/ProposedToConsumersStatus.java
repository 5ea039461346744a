package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The template is proposed to consumers on the market place.
 * Its market visibility can be suspended.
 */
@JsonTypeName("ProposedToConsumersStatus")
public class ProposedToConsumersStatus extends TrainingProgramOfferingPhase {

	private static final long serialVersionUID = 1L;

    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
       return (ProposedToConsumersStatus) super.clone();
    }	
    
    /**
     * Creates a new suspended status, so the suspension gets its own entry time.
     */
    @JsonIgnore
    @Override
     public TrainingProgramTemplateOfferStatus suspend() {
		return new MarketVisibilitySuspendedStatus();
	}
    
    /**
     * The template is already on the market, so the same instance and entry time are kept.
     */
    @JsonIgnore
    @Override
     public TrainingProgramTemplateOfferStatus toMarket() {
		return this;
	}
}
