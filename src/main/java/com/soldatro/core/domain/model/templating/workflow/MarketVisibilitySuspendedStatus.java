package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The market visibility of the template is suspended.
 * It can be restored by proposing the template to consumers again.
 */
@JsonTypeName("MarketVisibilitySuspendedStatus")
public class MarketVisibilitySuspendedStatus extends TrainingProgramOfferingPhase {

	private static final long serialVersionUID = 1L;

    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
       return (MarketVisibilitySuspendedStatus) super.clone();
    }	
    
    /**
     * Suspending again keeps this instance, so its entry time is not reset.
     */
    @JsonIgnore
    @Override
    public TrainingProgramTemplateOfferStatus suspend() {
		return this;
	}
    
    /**
     * Restoring visibility creates a new status whose entry time is set to now.
     */
    @JsonIgnore
    @Override
    public TrainingProgramTemplateOfferStatus toMarket() {
		return new ProposedToConsumersStatus();
	}
}
