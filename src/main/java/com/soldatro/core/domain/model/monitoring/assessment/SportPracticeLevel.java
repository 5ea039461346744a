package com.soldatro.core.domain.model.monitoring.assessment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Une représentation par défaut d'un niveau associé à la pratique 
 * d'un sport donné. Sans type précisé, le niveau
 * associé est celui du débutant.
 */
@JsonTypeName("SportPracticeLevel")
@JsonSubTypes({
	// The "type" property is matched against these names. A missing type deserializes as
	// BeginnerLevel, not as this base class, because of defaultImpl.
	@JsonSubTypes.Type(value = BeginnerLevel.class, name = "BeginnerLevel"),
	@JsonSubTypes.Type(value = Confirmed.class, name = "Confirmed"),
	@JsonSubTypes.Type(value = Expert.class, name = "Expert"),
	@JsonSubTypes.Type(value = InsiderLevel.class, name = "InsiderLevel")
})
@JsonTypeInfo(use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.PROPERTY, property="type", defaultImpl = BeginnerLevel.class)
public class SportPracticeLevel implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy, and the class declares no fields of its own to deep-copy.
		return (SportPracticeLevel) super.clone();
	}
}
