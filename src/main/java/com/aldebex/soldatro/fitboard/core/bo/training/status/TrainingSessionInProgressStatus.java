package com.aldebex.soldatro.fitboard.core.bo.training.status;

/**
 * The session has started (or was prepared to be performed remotely).
 */
public class TrainingSessionInProgressStatus extends TrainingSessionState {

	private static final long serialVersionUID = 1L;
}
