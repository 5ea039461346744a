package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Measure if dizziness symptoms are present.
 * 
 */
@JsonTypeName("DizzinessSensationMeasure")
public class DizzinessSensationMeasure extends PoorFitness {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts false, so an untouched measure reads as no dizziness. setFound accepts null, after
	 * which isFound returns null.
	 */
	private Boolean found = Boolean.FALSE;

	/**
	 * Create a dizziness sensation.
	 */
	public DizzinessSensationMeasure( ) {}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.PoorFitness#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		return (DizzinessSensationMeasure) super.clone();
	}

	/**
	 * @return Found sensation.<br>
	 *         Set to false if the sensation is not present or true if present.
	 */
	public Boolean isFound( ) {
		return found;
	}

	public void setFound( Boolean found ) {
		this.found = found;
	}

}
