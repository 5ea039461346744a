package com.aldebex.soldatro.fitboard.coach.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.aldebex.soldatro.fitboard.coach.FeaturesActivity;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.event.PracticersWeightMeasuresChangesRefreshEvent;
import com.aldebex.soldatro.fitboard.core.events.AssistanceContractChangeEvent;
import com.aldebex.soldatro.fitboard.core.events.NotificationUpgradedWorkoutDebriefingEvent;
import com.aldebex.soldatro.fitboard.core.events.TaskChangeEvent;

import unnamed.ExtraKeys;

/**
 * Static builders for the intents this module dispatches or starts. Each builder rejects a null
 * required argument with IllegalArgumentException instead of returning an intent.
 */
public class IntentFactory {

	/**
	 * Get assistanceContractChangeEvent intent. Intent is valued with input
	 * assistance contract change event as extra.
	 * 
	 * @param event
	 *            The assistance contract change event
	 * @return The intent to dispatch
	 */
	public static Intent getAssistanceContractChangeIntent(final AssistanceContractChangeEvent event)
			throws IllegalArgumentException {
		if (event == null) {
			throw new IllegalArgumentException("Event parameter must be defined !");
		}
		// Specify the intent (evt) and his associated data
		final Intent intent = new Intent(AssistanceContractChangeEvent.ACTION_NAME);
		// Receivers must read the event back under this exact key, which is a literal and not a
		// shared constant.
		intent.putExtra("ASSISTANCECONTRACT_DESCRIBE", event);

		return intent;
	}

	/**
	 * Get features intent Intent is valued with input string descripted button
	 * as extra.
	 * 
	 * @param context
	 *            The context
	 * @param buttonText
	 *            The selected button text, may be null or empty
	 * @return The intent for features activity
	 */
	public static Intent getFeaturesIntent(final Context context, final String buttonText)
			throws IllegalArgumentException {
		if (context == null) {
			throw new IllegalArgumentException("Context parameter must be defined !");
		}
		final Intent intent = new Intent(context, FeaturesActivity.class);
		// The explicit component always targets FeaturesActivity; the action only tags the intent.
		intent.setAction(Intent.ACTION_VIEW);
		// An empty button text is treated like null, so the receiver sees no extra at all rather
		// than an empty value.
		if (buttonText != null && !buttonText.equals("")) {
			intent.putExtra(ExtraKeys.buttonTextKey, buttonText);
		}
		return intent;
	}

	/**
	 * Get features priorization view intent. Intent views the features
	 * priorization URL.
	 * 
	 * @param userAccount
	 *            The user account to process
	 * @return The features priorization view intent
	 */
	public static Intent getFeaturesPriorizationViewIntent(final Context context, final UserAccountDTO userAccount)
			throws IllegalArgumentException {
		if (context == null) {
			throw new IllegalArgumentException("Context parameter must be defined !");
		}
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The URL comes from a string resource and is opened by whichever app handles ACTION_VIEW
		// for it.
		intent.setData(Uri.parse(context.getResources().getString(R.string.featurespriorization_url)));
		return intent;
	}

	/**
	 * Get practicers weight changes intent. Intent is valued with input
	 * practicers weight measures changes event as extra.
	 * 
	 * @param event
	 *            The practicers weight measures changes event
	 * @return The intent to dispatch
	 */
	public static Intent getPracticersWeightChangesIntent(final PracticersWeightMeasuresChangesRefreshEvent event)
			throws IllegalArgumentException {
		if (event == null) {
			throw new IllegalArgumentException("Event parameter must be defined !");
		}
		// Specify the intent (evt) and his associated data
		final Intent intent = new Intent(PracticersWeightMeasuresChangesRefreshEvent.ACTION_NAME);
		// The cast forces the Parcelable overload of putExtra, so receivers read it back with
		// getParcelableExtra.
		intent.putExtra("PRACTICERS_CHANGES_MONITOREDBY_DESCRIBE", (Parcelable) event);

		return intent;
	}

	/**
	 * Get task change intent. Intent is valued with input taskChangeEvent event
	 * as extra.
	 * 
	 * @param event
	 *            The task change event
	 * @return The intent to dispatch
	 */
	public static Intent getTaskChangeIntent(final TaskChangeEvent event) throws IllegalArgumentException {
		if (event == null) {
			throw new IllegalArgumentException("Event parameter must be defined !");
		}
		// Specify the intent (evt) and his associated data
		final Intent intent = new Intent(TaskChangeEvent.ACTION_NAME);
		intent.putExtra("TASK_DESCRIBE", event);

		return intent;
	}

	/**
	 * Get workout debriefing upgraded intent. Intent is valued with input
	 * upgraded workout debriefing event as extra.
	 * 
	 * @param event
	 *            The upgraded workout debriefing event
	 * @return The intent to dispatch
	 */
	public static Intent getWorkoutDebriefingUpgradedIntent(final NotificationUpgradedWorkoutDebriefingEvent event) {
		if (event == null) {
			throw new IllegalArgumentException("Event parameter must be defined !");
		}
		// Specify the intent (evt) and his associated data
		final Intent intent = new Intent("WORKOUTDEBRIEFING_UPDATED_EVT");
		intent.putExtra("WORKOUT_DEBRIEFING_UPGRADED", event);
		return intent;
	}

}
