package com.aldebex.soldatro.fitboard.core.bo.training.status;

/**
 * The session is closed; it can no longer change.
 */
public class TrainingSessionFinalizedStatus extends TrainingSessionState {

	private static final long serialVersionUID = 1L;

	/**
	 * @return this state: a finalized session stays finalized
	 */
	@Override
	public TrainingSessionState close() {
		return this;
	}
}
