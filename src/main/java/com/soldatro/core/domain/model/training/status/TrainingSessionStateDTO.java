package com.soldatro.core.domain.model.training.status;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Transfer form of a training session state: the subtype gives the state. A state without "type"
 * is read as the prepare state, as for the domain state.
 */
@JsonSubTypes({
		@JsonSubTypes.Type(name = "TrainingSessionInProgressStatusDTO", value = TrainingSessionInProgressStatusDTO.class),
		@JsonSubTypes.Type(name = "TrainingSessionFinalizedStatusDTO", value = TrainingSessionFinalizedStatusDTO.class),
		@JsonSubTypes.Type(name = "TrainingSessionPlannedStatusDTO", value = TrainingSessionPlannedStatusDTO.class),
		@JsonSubTypes.Type(name = "TrainingSessionPrepareStatusDTO", value = TrainingSessionPrepareStatusDTO.class)
})
@JsonTypeInfo(defaultImpl = TrainingSessionPrepareStatusDTO.class, include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
@JsonTypeName("TrainingSessionStateDTO")
public abstract class TrainingSessionStateDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
