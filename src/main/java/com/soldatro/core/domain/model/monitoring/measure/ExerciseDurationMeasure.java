/*
 * Records how long an exercise took, in whole seconds, with the unit fixed to seconds rather than
 * stored. Merging runs the parent merge, then lets a non-null incoming duration replace this one.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Duration of completing an exercise.
 */
@JsonTypeName("ExerciseDurationMeasure")
public class ExerciseDurationMeasure extends MeasureValue {
	private static final long serialVersionUID = 1L;
	private Long durationInSeconds;

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		return (ExerciseDurationMeasure) super.clone();
	}

	public Long getDurationInSeconds( ) {
		return durationInSeconds;
	}

	/**
	 * Unit is always second.
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#getUnit()
	 */
	@Override
	public MeasureUnit getUnit( ) {
		// No unit field exists, so no setter or merge can change the unit.
		return MeasureUnit.SECOND;
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#merge(com.soldatro.core.domain.model.monitoring.measure.MeasureValue)
	 */
	@JsonIgnore
	@Override
	public void merge( MeasureValue measureValue ) {
		super.merge(measureValue);
		try {
			// A measure of a different type fails the cast and the catch ignores it, so only the
			// parent's merge takes effect; a null incoming duration keeps the current one.
			ExerciseDurationMeasure durationMeasure = (ExerciseDurationMeasure) measureValue;
			if (durationMeasure != null && durationMeasure.getDurationInSeconds() != null) {
				setDurationInSeconds(durationMeasure.getDurationInSeconds());
			}
		} catch ( Exception e ) { // Ignore merging problem.
		}
	}

	public void setDurationInSeconds( Long durationInSeconds ) {
		this.durationInSeconds = durationInSeconds;
	}

}
