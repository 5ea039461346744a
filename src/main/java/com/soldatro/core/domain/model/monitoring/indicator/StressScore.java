/*
 * Stress score indicator that adds no data of its own: cloning and validity come straight from the
 * inherited measurement indicator, and the class only registers its own JSON type name.
 */
package com.soldatro.core.domain.model.monitoring.indicator;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem;

/**
 * Medical stress score.
 * 
 */
@JsonTypeName("StressScore")
public class StressScore extends MeasurementIndicatorOfEffectivenessOfSolutionOfProblem {
	private static final long serialVersionUID = 1L;

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		return (StressScore) super.clone();
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#isValid()
	 */
	@JsonIgnore
	@Override
	public boolean isValid( ) {
		// With no extra field to check, validity is exactly the parent's result.
		return super.isValid();
	}

}
