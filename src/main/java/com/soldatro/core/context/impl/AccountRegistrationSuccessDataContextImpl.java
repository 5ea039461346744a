package com.soldatro.core.context.impl;

import com.soldatro.core.context.IMediaDataContext;
import com.soldatro.core.domain.model.profiling.AccountRegistrationSuccess;

/**
 * Data access functional context to retrieve underlying account registration successes stored in media repositories
 */
public class AccountRegistrationSuccessDataContextImpl extends GenericDataContextImpl implements IMediaDataContext {

	@Override
	public boolean isManaged(Class<?> clazz) {
		// Subclasses count as managed. A null class gives false.
		return clazz != null && AccountRegistrationSuccess.class.isAssignableFrom(clazz);
	}

	@Override
	public String spaceName(String continent) {
		// For example, " Europe " gives "europe.accountregistrationsuccesses.soldatro.io".
		return buildSpaceName(continent, "accountregistrationsuccesses");
	}

}
