/*
 * Checks that closing a planned or an in-progress session yields a finalized state, and that
 * closing a finalized state returns that same object.
 */
package com.aldebex.soldatro.fitboard.core.bo.training.status;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TrainingSessionStateTest {

	@Test
	public void closingASessionFinalizesItOnce() {
		assertTrue(new TrainingSessionPlannedStatus().close() instanceof TrainingSessionFinalizedStatus);
		assertTrue(new TrainingSessionInProgressStatus().close() instanceof TrainingSessionFinalizedStatus);
		TrainingSessionState finalized = new TrainingSessionFinalizedStatus();
		assertSame(finalized, finalized.close());
	}
}
