package com.soldatro.core.domain.model;

import com.soldatro.core.ValidationException;

/**
 * An element that checks its own business rules.
 */
public interface ValidationCapability {

	/**
	 * @throws ValidationException
	 *             when a rule is broken; its message tells which one.
	 */
	void validate() throws ValidationException;
}
