package com.aldebex.soldatro.fitboard.core.bo.training.status;

import java.io.Serializable;

/**
 * Where a training session stands: planned, in progress or finalized. A state gives the state
 * that follows it when the session is closed.
 */
public abstract class TrainingSessionState implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the state of the session once it is closed: finalized, from any state
	 */
	public TrainingSessionState close() {
		return new TrainingSessionFinalizedStatus();
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass();
	}

	@Override
	public int hashCode() {
		return getClass().getName().hashCode();
	}
}
