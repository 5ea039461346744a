package com.soldatro.core.domain.model.training;

/**
 * Builds an exercise step by step; {@link ExerciseBuildManager} runs the steps in order and
 * {@link #getResult()} then gives the exercise.
 */
public abstract class ExerciseBuilder {

	/** The exercise being built. */
	private Exercise result;

	/**
	 * Starts a new exercise, dropping any previous result.
	 */
	public void createExercise() {
		this.result = new Exercise();
	}

	/**
	 * Sets the kind of the exercise (cardio, stretching...) with its presentation.
	 */
	public abstract void buildKind();

	/**
	 * Sets the series to execute, with the muscle group they work.
	 */
	public abstract void buildSeries();

	/**
	 * @return the exercise built, null before {@link #createExercise()}
	 */
	public Exercise getResult() {
		return result;
	}
}
