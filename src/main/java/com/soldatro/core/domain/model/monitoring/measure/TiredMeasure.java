/*
 * Represents a practicer's tiredness as a PoorFitness subtype under the Jackson type name
 * TiredMeasure; it adds no fields, so its clone is the PoorFitness clone narrowed to this type.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * 
 * Mesure de la fatigue d'un pratiquant.
 * 
 *
 */

@JsonTypeName("TiredMeasure")
public class TiredMeasure extends PoorFitness {

	private static final long serialVersionUID = 1L;
	
	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.PoorFitness#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {

		TiredMeasure self = (TiredMeasure) super.clone();
		
		return self;
	}
}
