/*
 * Marks the beginner sport practice level. SportPracticeLevel's JSON mapping falls back to this
 * class when the "type" property is absent.
 */
package com.soldatro.core.domain.model.monitoring.assessment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Un niveau de pratique de sport d'un niveau débutant. 
 */
@JsonTypeName("BeginnerLevel")
public class BeginnerLevel extends SportPracticeLevel {

	private static final long serialVersionUID = 1L;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// Gives a shallow copy, since the class adds no fields of its own.
		return (BeginnerLevel) super.clone();
	}
}
