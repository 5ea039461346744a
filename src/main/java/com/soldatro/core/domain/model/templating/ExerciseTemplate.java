/*
 * A Template subtype that carries one exercise. Cloning it yields a copy with its own cloned
 * exercise, while the fields inherited from Template are copied by Template.clone.
 */
package com.soldatro.core.domain.model.templating;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.training.Exercise;

@JsonTypeName("ExerciseTemplate")
public class ExerciseTemplate extends Template {

	private static final long serialVersionUID = 1L;

	private Exercise exercise;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		ExerciseTemplate exerciseTemplate = (ExerciseTemplate) super.clone();

		if (this.getExercise() != null) {
			// A null exercise stays null in the copy; otherwise the copy gets a clone, so the two
			// templates never share one exercise.
			exerciseTemplate.setExercise((Exercise) this.getExercise().clone());
		}

		return exerciseTemplate;
	}

	/**
	 * @return the exercise
	 */
	public Exercise getExercise() {
		return exercise;
	}

	/**
	 * @param exercise
	 *            the
	 *            exercise
	 *            to
	 *            set
	 */
	public void setExercise(Exercise exercise) {
		this.exercise = exercise;
	}

}
