package com.soldatro.core.context;

import com.soldatro.core.domain.model.training.TrainingSession;

/**
 * The context in which a person practices sport (where, with which equipment). It tells which
 * workouts can be performed there.
 */
public interface ISportivePracticeContext {

	/**
	 * Gives the session the capability of being executed in this context: afterwards
	 * {@code session.executableCapability().isExecutableContent()} tells whether the session can
	 * be performed here. A null session is left alone.
	 */
	void enhance(TrainingSession session);

}
