/*
 * Base of the session lifecycle states; it holds no data, so each subclass is told apart only by
 * its type. Jackson records the subtype name in a "type" property and resolves the four listed
 * names back to their classes, and a missing property decodes as the prepare state. clone relies
 * on Object.clone, which for a stateless object just yields a new instance of the same subclass,
 * as TrainingSession.clone expects.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonSubTypes({
        @JsonSubTypes.Type(name="TrainingSessionExecuteInProgressStatus", value=TrainingSessionExecuteInProgressStatus.class),
        @JsonSubTypes.Type(name="TrainingSessionFinalizedStatus", value=TrainingSessionFinalizedStatus.class),
        @JsonSubTypes.Type(name="TrainingSessionPlannedStatus", value=TrainingSessionPlannedStatus.class),
        @JsonSubTypes.Type(name="TrainingSessionPrepareStatus", value=TrainingSessionPrepareStatus.class)

})
@JsonTypeInfo(defaultImpl=TrainingSessionPrepareStatus.class, include=JsonTypeInfo.As.PROPERTY, property="type", use=JsonTypeInfo.Id.NAME)
@JsonTypeName("TrainingSessionState")
public class TrainingSessionState implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (TrainingSessionState) super.clone();
	}
    
}
