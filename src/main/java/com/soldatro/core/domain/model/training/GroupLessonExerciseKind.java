/*
 * Exercise kind registered under the JSON name "GroupLessonExerciseKind". It adds no fields and
 * relies on the base class to clone the presentation.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("GroupLessonExerciseKind")
public class GroupLessonExerciseKind extends ExerciseKind {
	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		GroupLessonExerciseKind clone = (GroupLessonExerciseKind) super.clone();
		return clone;
	}
}
