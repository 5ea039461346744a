package com.aldebex.soldatro.fitboard.coach.technical.process.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.process.local.BuildTrainingSessionDebriefing;
import com.aldebex.soldatro.fitboard.coach.technical.process.local.MonitorUrgentTasksToExecute;
import com.aldebex.soldatro.fitboard.coach.utils.ContextHelper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;

import java.util.List;

import unnamed.ExtraKeys;

/**
 * Receiver of the hourly alarm set by the application at its start. It checks, without waking the
 * screen:
 * <ul>
 * <li>the tasks to do of the coach, each one notified by {@link MonitorUrgentTasksToExecute};</li>
 * <li>the debriefings of the finished training sessions that are ready for analysis, each one
 * built and shared by {@link BuildTrainingSessionDebriefing}.</li>
 * </ul>
 * Nothing is checked while no coach signed in.
 */
public class MonitorTodoTasksReceiver extends BroadcastReceiver {

	private static final String TAG = MonitorTodoTasksReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String coachReferentialId = ContextHelper.getUserReferentialID(context);
		if (coachReferentialId == null || coachReferentialId.length() == 0) {
			Log.d(TAG, "No coach signed in: nothing to check");
			return;
		}
		// 1. The tasks to do, notified by the service
		context.startService(new Intent(context, MonitorUrgentTasksToExecute.class));

		// 2. The finished sessions whose debriefing is ready for analysis
		UserAccountDTO coach = Factory.getCoachProfileService(Factory.getUserAccountPersistenceService(context), context)
				.getCoachAccount(coachReferentialId);
		if (coach == null || coach.getIdentityReferentialId() == null || coach.getIdentityReferentialId().length() == 0) {
			return;
		}
		List<TrainingSessionDebriefing> debriefings = Factory.getTrainingSessionDebriefingPersistenceService(context)
				.findAllDebriefingReadyForAnalyzisToPromote(coach.getIdentityReferentialId());
		if (debriefings != null) {
			for (TrainingSessionDebriefing debriefing : debriefings) {
				Intent buildIntent = new Intent(context, BuildTrainingSessionDebriefing.class);
				buildIntent.putExtra(ExtraKeys.trainingSessionDebriefingTechnicalIdKey, debriefing.getLocalTechnicalId());
				context.startService(buildIntent);
			}
		}
	}
}
