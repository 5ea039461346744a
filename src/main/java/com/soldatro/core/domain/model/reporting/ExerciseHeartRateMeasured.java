package com.soldatro.core.domain.model.reporting;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.training.Exercise;

import java.io.Serializable;
import java.util.Date;

/**
 * Raw Atomic data linking a given exercise to its time window.
 *  
 */
@JsonTypeName("ExerciseHeartRateMeasured")
public class ExerciseHeartRateMeasured implements Serializable, Cloneable {
	
	/**
	 * Change this only when the serialized form changes in an incompatible way.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The exercise's start date.
	 */
	private Date exerciseStarted;
	
	/**
	 * The date when the exercise was stopped.
	 */
	private Date exerciseStopped;
	
	/**
	 * The exercise performed or planned....
	 */
	private Exercise exercise;
	
	/**
	 * Standard clone() implementation
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		// The start and stop Date objects are shared with the copy, and only the exercise is
		// cloned.
		ExerciseHeartRateMeasured copy = (ExerciseHeartRateMeasured) super.clone();

		if (this.getExercise() != null) {
			copy.setExercise((Exercise) this.getExercise().clone());
		}
		
		return copy;
	}

	/**
	 * @return the exercise
	 */
	public Exercise getExercise() {
		return exercise;
	}

	/**
	 * @return the exerciseStarted
	 */
	public Date getExerciseStarted() {
		return exerciseStarted;
	}

	/**
	 * @return the exerciseStopped
	 */
	public Date getExerciseStopped() {
		return exerciseStopped;
	}

	/**
	 * @param exercise the exercise to set
	 */
	public void setExercise(Exercise exercise) {
		this.exercise = exercise;
	}

	/**
	 * @param exerciseStarted the exerciseStarted to set
	 */
	public void setExerciseStarted(Date exerciseStarted) {
		this.exerciseStarted = exerciseStarted;
	}

	/**
	 * @param exerciseStopped the exerciseStopped to set
	 */
	public void setExerciseStopped(Date exerciseStopped) {
		this.exerciseStopped = exerciseStopped;
	}
	
	

	
}
