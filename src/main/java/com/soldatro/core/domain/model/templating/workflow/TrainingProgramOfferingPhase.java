package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Offering phase of a training program template.
 * Here the market visibility of the template is either granted or suspended.
 */
@JsonSubTypes({   
	  // Names must match each subclass's @JsonTypeName. A missing or unmatched "type" is read as
	  // ProposedToConsumersStatus through defaultImpl.
	  @Type(value = MarketVisibilitySuspendedStatus.class, name = "MarketVisibilitySuspendedStatus"), // visibility suspended
	  @Type(value = ProposedToConsumersStatus.class, name = "ProposedToConsumersStatus") // visibility granted
  }) 
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = ProposedToConsumersStatus.class)
@JsonTypeName("TrainingProgramOfferingPhase")
public class TrainingProgramOfferingPhase extends TrainingProgramTemplateOfferStatus {

	private static final long serialVersionUID = 1L;

    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
       // This phase defines no transitions of its own. Only history() is inherited as a non-null
       // move.
       return (TrainingProgramOfferingPhase) super.clone();
    }	
}
