/*
 * Marks a poor-fitness measure as breathlessness without adding fields; cloning is the parent's,
 * cast to this type.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Breathlessness measure.
 * 
 */
@JsonTypeName("PoorFitness")
public class BreathlessnessMeasure extends PoorFitness {
	private static final long serialVersionUID = 1L;

	public BreathlessnessMeasure( ) {}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.PoorFitness#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		return (BreathlessnessMeasure) super.clone();
	}

}
