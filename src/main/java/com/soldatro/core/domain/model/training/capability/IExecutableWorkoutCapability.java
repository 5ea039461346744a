package com.soldatro.core.domain.model.training.capability;

/**
 * Capability attached to a training session by the context it is performed in, telling whether
 * the session can be performed there.
 */
public interface IExecutableWorkoutCapability {

	/**
	 * @return true when the session's content can be performed in the context
	 */
	boolean isExecutableContent();
}
