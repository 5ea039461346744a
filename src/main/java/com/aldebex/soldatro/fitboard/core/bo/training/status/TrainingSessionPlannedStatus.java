package com.aldebex.soldatro.fitboard.core.bo.training.status;

/**
 * The session is planned and not started yet.
 */
public class TrainingSessionPlannedStatus extends TrainingSessionState {

	private static final long serialVersionUID = 1L;
}
