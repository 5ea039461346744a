package com.soldatro.core.context.impl;

import com.soldatro.core.context.ISportivePracticeContext;
import com.soldatro.core.domain.model.training.TrainingSession;
import com.soldatro.core.domain.model.training.TrainingSessionStepKind;
import com.soldatro.core.domain.model.training.capability.IExecutableWorkoutCapability;

/**
 * A person practicing alone, without a coach beside, in a given place. A session can be performed
 * when it holds at least one step to follow and the place offers every resource it requires.
 */
public class AloneSportivePracticeContextImpl implements ISportivePracticeContext {

	private AbstractEquipmentContextImpl place;

	/**
	 * Rejects a null place with IllegalArgumentException.
	 */
	public AloneSportivePracticeContextImpl(AbstractEquipmentContextImpl place) throws IllegalArgumentException {
		if (place == null) {
			throw new IllegalArgumentException("The place context parameter must be defined !");
		}
		this.place = place;
	}

	/**
	 * Alone, the practicer needs the steps written down: a session without any non-null step
	 * cannot be performed, whatever the place.
	 */
	public boolean canExecute(TrainingSession session) {
		if (session == null || session.getTrainingSteps() == null) {
			return false;
		}
		boolean anyStep = false;
		for (TrainingSessionStepKind step : session.getTrainingSteps()) {
			if (step != null) {
				anyStep = true;
				break;
			}
		}
		return anyStep && this.place.canExecute(session);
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
