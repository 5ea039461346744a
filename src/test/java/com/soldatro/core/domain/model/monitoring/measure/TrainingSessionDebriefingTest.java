package com.soldatro.core.domain.model.monitoring.measure;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.MatrixCursor;

import com.aldebex.soldatro.fitboard.coach.technical.persist.table.TrainingSessionDebriefingReferential;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrainingSessionDebriefingTest {

	@Test
	public void aPerformedSessionsDebriefingIsStoredAndReadBackReadyForAnalysis() {
		TrainingSessionDebriefing debriefing = new TrainingSessionDebriefing();
		assertEquals(TrainingSessionDebriefing.Status.DRAFT_IN_PROGRESS.name(),
				TrainingSessionDebriefingReferential.getValues(debriefing).getAsString(TrainingSessionDebriefingReferential.COLUMN_STATUS));

		debriefing.directLiveAssisted();
		debriefing.waitPerformance();
		debriefing.waitAnalysis();
		ContentValues values = TrainingSessionDebriefingReferential.getValues(debriefing);
		assertEquals("READY_FOR_ANALYSIS", values.getAsString(TrainingSessionDebriefingReferential.COLUMN_STATUS));

		MatrixCursor cursor = new MatrixCursor(new String[] { TrainingSessionDebriefingReferential._ID,
				TrainingSessionDebriefingReferential.COLUMN_TRAINING_SESSION_DEBRIEFING_OBJ });
		cursor.addRow(new Object[] { "12", values.getAsByteArray(TrainingSessionDebriefingReferential.COLUMN_TRAINING_SESSION_DEBRIEFING_OBJ) });
		cursor.moveToFirst();
		TrainingSessionDebriefing stored = TrainingSessionDebriefingReferential.cursorToDebriefing(cursor);
		cursor.close();
		assertEquals(TrainingSessionDebriefing.Status.READY_FOR_ANALYSIS, stored.getStatus());
		assertEquals(TrainingSessionDebriefing.PerformedAssistanceType.LIVE_COACHING, stored.getAssistanceType());
		assertEquals("12", stored.getLocalTechnicalId());
	}

	@Test
	public void mergingANewerDebriefingKeepsTheStoredLocalId() {
		TrainingSessionDebriefing stored = new TrainingSessionDebriefing();
		stored.setLocalTechnicalId("7");
		TrainingSessionDebriefing newer = new TrainingSessionDebriefing();
		newer.setLocalTechnicalId("9");
		newer.remoteAssisted();
		newer.waitPerformance();

		stored.merge(newer);

		assertEquals("7", stored.getLocalTechnicalId());
		assertEquals(TrainingSessionDebriefing.Status.WAIT_PERFORMANCE, stored.getStatus());
		assertEquals(TrainingSessionDebriefing.PerformedAssistanceType.REMOTE_COACHING, stored.getAssistanceType());
	}
}
