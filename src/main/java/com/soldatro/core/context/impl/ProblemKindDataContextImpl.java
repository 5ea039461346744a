package com.soldatro.core.context.impl;

import com.soldatro.core.context.IMediaDataContext;
import com.soldatro.core.domain.model.PersonalConstraintSupported;
import com.soldatro.core.domain.model.profiling.health.ProblemKind;

/**
 * Data access functional context to retrieve underlying problem kinds stored in media
 * repositories. The personal constraints supported are illustrated by the same media.
 */
public class ProblemKindDataContextImpl extends GenericDataContextImpl implements IMediaDataContext {

	@Override
	public boolean isManaged(Class<?> clazz) {
		// Subclasses count as managed. A null class gives false.
		return clazz != null
				&& (ProblemKind.class.isAssignableFrom(clazz) || PersonalConstraintSupported.class.isAssignableFrom(clazz));
	}

	@Override
	public String spaceName(String continent) {
		// For example, " Europe " gives "europe.problemkinds.soldatro.io".
		return buildSpaceName(continent, "problemkinds");
	}

}
