package com.soldatro.core.domain.model.training;

/**
 * Runs the steps of an {@link ExerciseBuilder} in their order: new exercise, kind, series.
 */
public class ExerciseBuildManager {

	private final ExerciseBuilder builder;

	/**
	 * @param builder the builder to run
	 */
	public ExerciseBuildManager(ExerciseBuilder builder) {
		this.builder = builder;
	}

	/**
	 * Builds the exercise; the builder's {@link ExerciseBuilder#getResult()} gives it.
	 */
	public void build() {
		builder.createExercise();
		builder.buildKind();
		builder.buildSeries();
	}
}
