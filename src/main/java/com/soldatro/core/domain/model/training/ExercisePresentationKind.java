package com.soldatro.core.domain.model.training;

/**
 * What an exercise presentation shows: the goals the exercise serves, the exercise as the teacher
 * describes it, or the user guide.
 */
public enum ExercisePresentationKind {
	GOALS,
	TEACHER_DESCRIBED,
	USER_GUIDE
}
