package com.soldatro.core.context.impl;

import com.soldatro.core.context.ISportivePracticeContext;
import com.soldatro.core.domain.model.environment.Resource;
import com.soldatro.core.domain.model.training.TrainingSession;
import com.soldatro.core.domain.model.training.capability.IExecutableWorkoutCapability;

/**
 * A place to practice sport, described by the resources (equipment, training areas) found there.
 * A session can be performed in the place when every resource it requires is available there.
 */
public abstract class AbstractEquipmentContextImpl implements ISportivePracticeContext {

	/**
	 * @return true when the resource can be used in this place
	 */
	protected abstract boolean isAvailable(Resource resource);

	/**
	 * True when every resource the session requires is available here; a session requiring none
	 * can be performed anywhere. A null session gives false.
	 */
	public boolean canExecute(TrainingSession session) {
		if (session == null) {
			return false;
		}
		for (Resource required : session.requiredResources()) {
			if (!isAvailable(required)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void enhance(final TrainingSession session) {
		if (session != null) {
			session.changeCapability(new IExecutableWorkoutCapability() {
				@Override
				public boolean isExecutableContent() {
					// Checked on each call, so later changes of the session are taken into account.
					return canExecute(session);
				}
			});
		}
	}

}
