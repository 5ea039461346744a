package com.soldatro.core.context.impl;

import com.soldatro.core.context.IMediaDataContext;
import com.soldatro.core.domain.model.profiling.Person;

/**
 * Data access functional context to retrieve underlying persons stored in media repositories
 */
public class PersonDataContextImpl extends GenericDataContextImpl implements IMediaDataContext {

	@Override
	public boolean isManaged(Class<?> clazz) {
		// Subclasses count as managed. A null class gives false.
		return clazz != null && Person.class.isAssignableFrom(clazz);
	}

	@Override
	public String spaceName(String continent) {
		// For example, " Europe " gives "europe.persons.soldatro.io".
		return buildSpaceName(continent, "persons");
	}

}
