package com.soldatro.core.context.impl;

import com.soldatro.core.context.IMediaDataContext;
import com.soldatro.core.domain.model.training.TrainingSessionDebriefingSuccess;

/**
 * Data access functional context to retrieve underlying training session debriefing successes stored in media repositories
 */
public class TrainingSessionDebriefingDebriefingSuccessDataContextImpl extends GenericDataContextImpl implements IMediaDataContext {

	@Override
	public boolean isManaged(Class<?> clazz) {
		// Subclasses count as managed. A null class gives false.
		return clazz != null && TrainingSessionDebriefingSuccess.class.isAssignableFrom(clazz);
	}

	@Override
	public String spaceName(String continent) {
		// For example, " Europe " gives "europe.trainingsessiondebriefingsuccesses.soldatro.io".
		return buildSpaceName(continent, "trainingsessiondebriefingsuccesses");
	}

}
