package com.aldebex.soldatro.fitboard.core.utils.exercises;

/**
 * The kinds of exercise that the catalog holds, one per exercise DTO family.
 */
public enum ExerciseType {
	/** Repeats done in series ({@code ExerciseWithSerieDTO}). */
	SERIE,
	/** Effort kept for a duration ({@code ExerciseWithDurationDTO}). */
	DURATION,
	/** Stretching ({@code ExerciseWithStretchingDTO}). */
	STRETCHING
}
