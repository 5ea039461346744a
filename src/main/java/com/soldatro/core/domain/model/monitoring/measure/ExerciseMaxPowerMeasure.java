package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.training.Exercise;

/**
 * Prescribed exercise one-repetition maximum.
 * 
 */
@JsonTypeName("ExerciseMaxPowerMeasure")
public class ExerciseMaxPowerMeasure extends PowerMeasure {
	private static final long serialVersionUID = 1L;
	private Exercise subject;

	/**
	 * Create an exercise maximum power measure.
	 */
	public ExerciseMaxPowerMeasure( ) {}

	/**
	 * Create a prescribed exercise one-repetition maximum.
	 * 
	 * @param subject of powering measure.
	 */
	public ExerciseMaxPowerMeasure( Exercise subject ) {
		// Stores the given exercise by reference; only clone makes a copy of it.
		setSubject(subject);
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.PowerMeasure#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		ExerciseMaxPowerMeasure clone = (ExerciseMaxPowerMeasure) super.clone();
		if (getSubject() != null) {
			// The exercise is cloned so the copy's subject can change without touching the
			// original's.
			clone.setSubject((Exercise) getSubject().clone());
		}
		return clone;
	}

	public Exercise getSubject( ) {
		return subject;
	}

	public void setSubject( Exercise subject ) {
		this.subject = subject;
	}

}
