package com.soldatro.core.context.impl;

import com.soldatro.core.context.IMediaDataContext;
import com.soldatro.core.domain.model.training.Exercise;

/**
 * Data access functional context to retrieve underlying exercises stored in media repositories
 */
public class ExerciseDataContextImpl extends GenericDataContextImpl implements IMediaDataContext {

	@Override
	public boolean isManaged(Class<?> clazz) {
		// Subclasses count as managed. A null class gives false.
		return clazz != null && Exercise.class.isAssignableFrom(clazz);
	}

	@Override
	public String spaceName(String continent) {
		// For example, " Europe " gives "europe.exercises.soldatro.io".
		return buildSpaceName(continent, "exercises");
	}

}
