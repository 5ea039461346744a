/*
 * Checks that merging a newer debriefing into a stored one takes the newer status and assistance
 * type but keeps the stored local id.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrainingSessionDebriefingTest {

	@Test
	public void mergingANewerDebriefingKeepsTheStoredLocalId() {
		TrainingSessionDebriefing stored = new TrainingSessionDebriefing();
		stored.setLocalTechnicalId("7");
		TrainingSessionDebriefing newer = new TrainingSessionDebriefing();
		newer.setLocalTechnicalId("9");
		// remoteAssisted and waitPerformance set the assistance type and the status that merge
		// must carry over, while the local id 9 must not replace 7.
		newer.remoteAssisted();
		newer.waitPerformance();

		stored.merge(newer);

		assertEquals("7", stored.getLocalTechnicalId());
		assertEquals(TrainingSessionDebriefing.Status.WAIT_PERFORMANCE, stored.getStatus());
		assertEquals(TrainingSessionDebriefing.PerformedAssistanceType.REMOTE_COACHING, stored.getAssistanceType());
	}
}
