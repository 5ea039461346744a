/*
 * Shows one training session on screen and lets the coach change it: its dates, place, assistance
 * status, linked task, duration and a gallery of exercise previews, plus buttons to edit, close,
 * delete, send and add exercises, and a heart-rate monitoring switch. The session arrives as an
 * intent extra in onCreate, and displayTrainingSession fills the views and then calls
 * displayExercises, which rebuilds the gallery adapter. Every change to the exercise list is saved
 * through trainingSessionsService.saveOrUpdateTrainingSession before the gallery is redrawn. Child
 * screens return through onActivityResult, keyed by request code. Heart-rate events come in
 * through heartRateChange, and debriefing updates come in through a broadcast receiver that
 * onCreate registers and onDestroy unregisters.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldebex.soldatro.core.business.BusinessPermissionsService;
import com.aldebex.soldatro.core.business.FitBoardPermissions;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.TrainingSessionsService;
import com.aldebex.soldatro.fitboard.coach.orchestration.HeartRateInterest;
import com.aldebex.soldatro.fitboard.coach.orchestration.HeartRateMonitoringManagement;
import com.aldebex.soldatro.fitboard.coach.orchestration.impl.HeartRateMonitoringManagementImpl;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TaskRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionDebriefingRepository;
import com.aldebex.soldatro.fitboard.coach.utils.CustomAlertDialogBuilder;
import com.aldebex.soldatro.fitboard.coach.utils.ExercisePreviewFactory;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.IconSwitchButton;
import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;
import com.aldebex.soldatro.fitboard.core.bo.environment.ResourceDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithDurationDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithSerieDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithStretchingDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionFinalizedStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionInProgressStatus;
import com.aldebex.soldatro.fitboard.core.events.NotificationUpgradedWorkoutDebriefingEvent;
import com.aldebex.soldatro.fitboard.core.exception.HeartRateTransmitterUnavailableException;
import com.aldebex.soldatro.fitboard.core.exception.ImpossibleDeviceConnectionException;
import com.aldebex.soldatro.fitboard.core.exception.ImpossibleHeartRateReadException;
import com.aldebex.soldatro.fitboard.core.exception.LostDeviceConnectionException;
import com.aldebex.soldatro.fitboard.core.exception.OutOfBodyHeartRateTransmitterException;
import com.aldebex.soldatro.fitboard.core.utils.TimeConverter;
import com.soldatro.core.NotFoundException;
import com.soldatro.core.domain.model.Task;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.training.WorkoutToPrepareActivityModel;

import java.beans.PropertyChangeEvent;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import unnamed.ExtraKeys;

/**
 * Implements HeartRateInterest so the heart-rate management can call heartRateChange with
 * monitoring events for this screen.
 */
public class TrainingSessionActivity extends Activity implements HeartRateInterest {

	/**
	 * Log tag used by the heart-rate event traces.
	 */
	private static String								TAG								= TrainingSessionActivity.class.getName();

	private Gallery										exercisesGallery;

	private TextView									durationView;
	private View										durationIcon;
	private Button										closeButton;
	private Button										deleteButton;
	private Button										editButton;
	private Button										addExerciseButton;
	private Button										sendButton;
	private TextView									locationView;
	private View										locationIcon;
	private TextView									dateView;
	private TextView									exercisesTitleView;
	/**
	 * The displayed session; onCreate, displayTrainingSession and the debriefing receiver replace
	 * it, and every save and redraw reads this field rather than a parameter.
	 */
	private TrainingSessionDTO							trainingSession;
	/**
	 * Account of the person doing the session; taken from the session in onCreate and replaced by
	 * results that carry an updated account.
	 */
	private UserAccountDTO								practicer;
	/**
	 * Coach account read from the intent extras; it is passed on to every child screen and used to
	 * build the permissions service.
	 */
	private UserAccountDTO								user;
	/**
	 * Built in onCreate from a resource pattern; used for the start and end times in the date
	 * line.
	 */
	private SimpleDateFormat							hourFormat;
	private SimpleDateFormat							dateFormat;

	/**
	 * Duration shared by the monitoring and history toasts.
	 */
	private int											toastDuration					= Toast.LENGTH_LONG;

	private Typeface									typeface;
	private LinearLayout								heartRateMonitoringPanel;
	private IconSwitchButton							heartRateSwitchButton;

	private LinearLayout								heartRateHistoryLayout;
	private ImageButton									realtimeHistoryButton;
	private LinearLayout								realtimeHistoryLayout;

	private View										editingButtonsContainer;
	private TextView									assistanceTypeView;
	private TextView									assistanceStatusView;
	private TextView									assistanceTypeLabel;
	/**
	 * Doubles as a flag: non-null means the appear animation has already been started, so
	 * showHeartRateAnimation(true) does nothing until a hide sets it back to null.
	 */
	private Animation									appearAnimation;

	private TrainingSessionDebriefingRepository			debriefingRepository;
	/**
	 * Created lazily by getHeartRateManagement and bound to the session current at that first
	 * call.
	 */
	private HeartRateMonitoringManagement				heartRateManagement;

	/**
	 * Only set when the intent carried extras; updateButtonVisibility skips the monitoring panel
	 * when it is null.
	 */
	private BusinessPermissionsService					permissionsService;
	/**
	 * Set only when the parent activity is the practicer tab host; null means this screen runs on
	 * its own, so tab title updates and back handling are skipped.
	 */
	private PracticerTrainingSessionsTabActivity		tabActivity;

	private TrainingSessionsService						trainingSessionsService;

	private TaskRepository								taskRepository;
	/**
	 * Cached on the first lookup in updateTaskPanel and not fetched again afterwards.
	 */
	private Task										task;
	private View										taskPanel;
	private TextView									taskTextView;

	/**
	 * Replaced with a new adapter each time displayExercises runs.
	 */
	private ShowArrayAdapter	exercisesAdapter;

	// --- Internal Classes definition
	/**
	 * Gallery array adapter implementation can used View holder patterns. So,
	 * an item holder is required.
	 * 
	 * 
	 */
	class ItemHolder {
		/**
		 * Holds the exercise shown by one gallery view; it is stored as that view's tag so a
		 * recycled view can reuse it.
		 */
		public ItemHolder() {
		}

		ExerciseDTO					subject;
		public void setSubject(ExerciseDTO subject) {
			this.subject = subject;
		}
	}

	/**
	 * Adapt the training session <Exercise> collection relation to the
	 * exercises <Gallery> where their preview are displayed
	 * 
	 * 
	 */
	class ShowArrayAdapter extends BaseAdapter {

		/**
		 * The same list object that was passed in, usually the session's own exercise list, so
		 * changes to the session list show up here.
		 */
		private List<ExerciseDTO> items;

		private 	View.OnClickListener	clickListener;

		/**
		 * The context and layout arguments are not kept; previews are built by
		 * ExercisePreviewFactory in getView.
		 */
		public ShowArrayAdapter(Context pContext, int pItemLayout, List<ExerciseDTO>	pItems, View.OnClickListener listener) {

			items = pItems;
			clickListener = listener;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the exercise; callers that need the exercise go
			// through getItems.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<ExerciseDTO> getItems() {
			return items;
		}

		@Override
		public View getView(int position, View viewItem, ViewGroup parent) {

			ItemHolder holder;
			// A new view gets a fresh holder; a recycled view gives back the holder stored in its
			// tag on an earlier call.
			if (viewItem == null) {
				holder = new ItemHolder();
			}
			else {
				holder = (ItemHolder) viewItem.getTag();
			}

			ExerciseDTO exercise = getItems().get(position);

			// A new factory for every call; the built preview reuses viewItem when the factory
			// supports that, and receives the click listener that moves exercises.
			ExercisePreviewFactory factory = new ExercisePreviewFactory(TrainingSessionActivity.this, typeface);

			View exercisePreview = factory.buildExercisePreview(exercise, viewItem, parent, trainingSession, clickListener);

			// The holder's tag is reset on the returned view, so the next recycle of that view
			// finds the holder again.
			holder.setSubject(exercise);
			exercisePreview.setTag(holder);
			return exercisePreview;
		}
	}

	// --- Internal routines
	private View.OnClickListener exerciseClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Reads the exercise from the clicked view's tag, which the preview factory sets up.
			ExerciseDTO selectedExercise = (ExerciseDTO) v.getTag();

			@SuppressWarnings("unchecked")
			List<ExerciseDTO> actualExercises = (List<ExerciseDTO>) ((ShowArrayAdapter) (exercisesGallery.getAdapter())).getItems();

			if (actualExercises == null) {
				return;
			}

			// The index comes from the adapter's list but is applied to the session's list, so
			// both lists must keep the same order for the right exercise to move.
			int selectedExerciseListIndex = actualExercises.indexOf(selectedExercise);
			int selectedExercisePosition = selectedExerciseListIndex;

			// Moves the exercise one place earlier; at index 0 this gives -1, which sends it to
			// the end instead.
			int newExercisePosition = selectedExercisePosition - 1;

			/*
			 * La gallerie des exercices de la séance n'est pas forcément
			 * synchronisée, la mise à jour des numéros d'ordre doit se faire
			 * sur la liste issue de la séance
			 */
			List<ExerciseDTO> trainingSessionExercises = trainingSession.getExercises();
			trainingSessionExercises.remove(selectedExerciseListIndex);
			// Example with [A, B, C]: clicking B removes index 1, giving [A, C], then inserts at
			// 0, giving [B, A, C]; clicking A gives [B, C] and appends, giving [B, C, A].
			if (newExercisePosition >= 0) {
				trainingSessionExercises.add(newExercisePosition, selectedExercise);
			}
			else {
				trainingSessionExercises.add(selectedExercise);
			}

			// Renumbers positions 0 to n-1 in the new list order so the stored positions match
			// what the gallery shows.
			int currentIndex = 0;
			for (ExerciseDTO exercise : trainingSessionExercises) {
				exercise.setPositionInTrainingSession(currentIndex);
				currentIndex++;
			}

			// Store the update
			trainingSessionsService
					.saveOrUpdateTrainingSession(trainingSession, TrainingSessionActivity.this);
			// Rebuilds the adapter so the gallery shows the new order, then refreshes the duration
			// and title.
			displayExercises(trainingSessionExercises);
		}
	};

	/**
	 * Update the exercise on the list, and update the related displayings
	 * (preview gallery)
	 * 
	 * @param updatedExercise
	 */
	private void updateExercise(ExerciseDTO updatedExercise) {

		// A null exercise is ignored: nothing is saved or redrawn.
		if (updatedExercise != null) {

			// Update exercise on global exercises collection only of it found
			List<ExerciseDTO> trainingSessionExercises = trainingSession.getExercises();

			int currentIndex = 0;
			for (ExerciseDTO exercise : trainingSessionExercises) {
				// Matching uses equals, so the returned copy replaces the stored one at the same
				// index and keeps its position; only the first match is replaced.
				if (exercise.equals(updatedExercise)) {
					updatedExercise.setPositionInTrainingSession(currentIndex);
					trainingSessionExercises.set(currentIndex, updatedExercise);
					break;
				}
				currentIndex++;
			}

			// Saves and redraws even when no match was found.
			trainingSessionsService.saveOrUpdateTrainingSession(trainingSession, this);
			displayExercises(trainingSession.getExercises());
		}
	}

	/**
	 * Does nothing for a null session; otherwise it first takes the given session as the current
	 * one so every helper below reads it.
	 */
	private void displayTrainingSession(TrainingSessionDTO pTrainingSession) {

		Resources resources = getResources();

		if (pTrainingSession != null) {
			trainingSession = pTrainingSession;

			if (tabActivity != null) {
				tabActivity.updateTabTitle(trainingSession);
			}
			// Builds text such as "Date : <date> from <hour>", then " to <hour>" when an end date
			// exists; a missing start date leaves only the end part.
			StringBuilder dateText = new StringBuilder();
			if (trainingSession.getSessionStartDate() != null) {
				dateText.append(resources.getString(R.string.dateLabel)).append(
						" : ").append(dateFormat.format(trainingSession.getSessionStartDate())).append(" ").append(
						resources.getString(R.string.fromLabel)).append(" ").append(
						hourFormat.format(trainingSession.getSessionStartDate()));
			}
			if (trainingSession.getSessionEndDate() != null) {
				dateText.append(" ").append(resources.getString(R.string.toLabel)).append(
						" ").append(hourFormat.format(trainingSession.getSessionEndDate()));
			}
			dateView.setText(dateText);

			/**
			 * Training session location
			 */
			if (trainingSession.getLocation() != null) {
				// Without a location the icon becomes INVISIBLE rather than GONE, so the layout
				// keeps its space.
				locationIcon.setVisibility(View.VISIBLE);
				StringBuilder locationText =
						new StringBuilder(resources
								.getString(R.string.localisationLabel)).append(" : ").append(
								trainingSession.getLocation());
				locationView.setText(locationText);
			}
			else {
				locationIcon.setVisibility(View.INVISIBLE);
				locationView.setText("");
			}

			/**
			 * Training session assistance data
			 */
			updateAssistanceStatus();
			
			/*
			 * Update abstract about task (when its detected)
			 */
			updateTaskPanel();
			
			/**
			 * Training session exercises list
			 */
			displayExercises(trainingSession.getExercises());
		}
	}

	/**
	 * A null list is shown as an empty gallery; otherwise the given list is used directly, without
	 * a copy.
	 */
	private void displayExercises(List<ExerciseDTO> exercises) {

		List<ExerciseDTO> displayedExercises = null;
		if (exercises == null) {
			displayedExercises = new LinkedList<ExerciseDTO>();
		}
		else {
			displayedExercises = exercises;
		}
		exercisesAdapter =
				new ShowArrayAdapter(this, R.layout.trainingsession_exercise_preview, displayedExercises, exerciseClickListener);

		exercisesGallery.setAdapter(exercisesAdapter);

		// Centres the gallery: 5 exercises give 5/2 = 2 and select index 1, while 0 or 1 exercise
		// gives 0 and leaves the selection unchanged.
		int visibleExercise = (displayedExercises.size() / 2);
		if (visibleExercise > 0) {
			exercisesGallery.setSelection(visibleExercise - 1);
		}

		// Both helpers read trainingSession, not the list passed in.
		updateDuration();
		updateExercisesTitle();
	}

	/**
	 * Hiding clears both running animations, hides the history area and resets appearAnimation, so
	 * a later show loads and plays the fade-in again.
	 */
	private void showHeartRateAnimation(boolean show) {

		if (show == false) {

			realtimeHistoryButton.clearAnimation();
			heartRateHistoryLayout.clearAnimation();

			heartRateHistoryLayout.setVisibility(View.INVISIBLE);

			heartRateHistoryLayout.invalidate();
			realtimeHistoryLayout.invalidate();
			appearAnimation = null;

		}
		else {
			// Starts the fade-in only once per showing; repeated start or run events do not
			// restart it.
			if (appearAnimation == null) {
				/*
				 * Appear animation
				 */
				heartRateSwitchButton.setText("");

				appearAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_appear);

				appearAnimation.reset();
				// Keeps the history area at the animation's end state after the fade-in completes.
				appearAnimation.setFillAfter(true);
				appearAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(final Animation animation) {

						// When the fade-in ends, the pulse animation starts on the history button.
						Animation pulseAnimation = AnimationUtils.loadAnimation(TrainingSessionActivity.this, R.anim.heartrate_pulse);
						pulseAnimation.reset();
						realtimeHistoryButton.startAnimation(pulseAnimation);
					}

					@Override
					public void onAnimationRepeat(final Animation animation) {
					}

					@Override
					public void onAnimationStart(final Animation animation) {
					}
				});
				heartRateHistoryLayout.startAnimation(appearAnimation);
			}
		}
	}

	/**
	 * Creates the management on first use with the session current at that moment; callers pass
	 * the session again on each start, stop or reactivate call.
	 */
	private HeartRateMonitoringManagement getHeartRateManagement() {

		if (heartRateManagement == null) {
			heartRateManagement = new HeartRateMonitoringManagementImpl(this, trainingSession);
		}

		return heartRateManagement;
	}

	/**
	 * Add the exercise in the current training session. This is made by
	 * managing the training session exercises list. All visual components are
	 * updated (training trainingSession edit, exercises gallery).
	 * 
	 * @param pExercise
	 */
	private void addExercise(ExerciseDTO pExercise) {

		// Creates an empty list when the session has none, then appends and numbers the new
		// exercise by its index: with 3 exercises already present, it gets position 3.
		if (pExercise != null) {

			/*
			 * Add exercise on global exercises collection
			 */
			if (trainingSession.getExercises() == null) {
				trainingSession.setExercises(new LinkedList<ExerciseDTO>());
			}
			List<ExerciseDTO> trainingSessionExercises = trainingSession.getExercises();
			trainingSessionExercises.add(pExercise);

			/*
			 * Set the exercise position in list
			 */
			pExercise.setPositionInTrainingSession(trainingSessionExercises.size() - 1);

			// Saves before redrawing, so what is shown matches what was stored.
			trainingSessionsService.saveOrUpdateTrainingSession(trainingSession, this);
			displayExercises(trainingSession.getExercises());
		}
	}

	/**
	 * Although the read only properties is store in TrainingSessionObject, this
	 * service allow to re-determine it, accordin to object state.
	 * 
	 * @param pTrainingSession
	 *            Set the read only mode (or not) according to its activity
	 * @return TRUE if read only mode was determine, else FALSE
	 * @throws IllegalArgumentException
	 */
	private boolean updateReadOnlyState(
			TrainingSessionDTO	pTrainingSession) throws IllegalArgumentException {

		// Only a session whose current state is a TrainingSessionFinalizedStatus becomes
		// read-only; every other state makes it editable.
		if (pTrainingSession != null) {

			boolean readOnlyStatus = false;

			if (pTrainingSession.getCurrentState() instanceof TrainingSessionFinalizedStatus) {
				readOnlyStatus = true;
			}
			else {
				readOnlyStatus = false;
			}

			// The flag is written on the trainingSession field, not on the parameter; every caller
			// here passes that field.
			trainingSession.setReadOnly(readOnlyStatus);

			return readOnlyStatus;
		}
		else {
			throw new IllegalArgumentException(
					"The displayed training session must not be null !");
		}
	}

	/**
	 * Created lazily on first use.
	 */
	private TrainingSessionDebriefingRepository getDebriefingRepository() {
		
		if (debriefingRepository == null) {
			debriefingRepository = Factory.getTrainingSessionDebriefingPersistenceService(this);
		}
		return debriefingRepository;
	}

	/**
	 * Handle heart rate asynchronous survey messages.
	 */
	@Override
	public void heartRateChange(PropertyChangeEvent event) {

		// By this contract, getOldValue carries the session the event concerns and getNewValue
		// carries the payload, such as an exception or a heart-rate value.
		if (event != null) {

			String eventName = event.getPropertyName();

			TrainingSessionDTO newTrainingSession = (TrainingSessionDTO) event.getOldValue();
			// Events without a name or session are dropped.
			if ((eventName == null) || (newTrainingSession == null)) {
				return;
			}

			// Sessions are matched with equals; events for a different session are handled below
			// only when the practicer is the same.
			if (newTrainingSession.equals(trainingSession)) {

				/*
				 * About this training session (the monitored one)
				 */
				if (eventName.equalsIgnoreCase("CORE_SURVEY_UNAVAILABLEDEVICE_EXCEPTION")) {

					Log.d(TAG, "For workout, impossible heart rate monitoring start because unavailable device");

					Object unavailablePayload = event.getNewValue();

					// The branch returns whatever the payload is, but only reacts to a
					// HeartRateTransmitterUnavailableException.
					if (unavailablePayload instanceof HeartRateTransmitterUnavailableException) {
						HeartRateTransmitterUnavailableException exception =
								(HeartRateTransmitterUnavailableException) unavailablePayload;

						/*
						 * Hide the animation because the service cannot start
						 */
						showHeartRateAnimation(false);

						/*
						 * Update the switch button so that its UI switch to unactivated state (but no action is done on service)
						 */
						if (heartRateSwitchButton.isEnabled()) {
							Log.d(TAG, "For workout, do switch button to unactive status without service action");
							heartRateSwitchButton.switchView();
						}

						// Display notification on screen
						if(exception.getMessage() != null){
							Toast.makeText(TrainingSessionActivity.this, exception.getMessage(), toastDuration).show();
						}
					}

					return;
				}
				else {
					// The out-of-body case builds its own exception only to get the message shown
					// to the user.
					if (eventName.equalsIgnoreCase("CORESURVEYSERVICE_STOP_DEVICEOUTOFBODY_EVT")) {

						Log.d(TAG, "For workout, the practicer removed the device from his body");

						/*
						 * Hide the animation because the monitoring stopped
						 */
						showHeartRateAnimation(false);

						/*
						 * Update the switch button so that its UI switch to unactivated state (but no action is done on service)
						 */
						OutOfBodyHeartRateTransmitterException outOfBodyError = new OutOfBodyHeartRateTransmitterException(this);

						if (heartRateSwitchButton.isEnabled()) {
							Log.d(TAG, "For workout, do switch button to unactive status without service action");
							heartRateSwitchButton.switchView();
						}

						// Display notification to practicer
						Toast.makeText(TrainingSessionActivity.this, outOfBodyError.getMessage(), toastDuration).show();
					}
					else {
						// This branch always returns, but reacts only when the payload is an
						// ImpossibleDeviceConnectionException.
						if (eventName.equalsIgnoreCase("HEART_RATE_MONITORING_ERROR")) {

							Log.d(TAG, "For workout, heart rate monitoring error");
							Object errorPayload = event.getNewValue();

							if (errorPayload instanceof ImpossibleDeviceConnectionException) {
								ImpossibleDeviceConnectionException exception =
										(ImpossibleDeviceConnectionException) errorPayload;

								/**
								 * Hide the animation because the service cannot start
								 */
								showHeartRateAnimation(false);

								/*
								 * Update the switch button so that its UI switch to unactivated state (but no action is done on service)
								 */
								if (heartRateSwitchButton.isEnabled()) {
									Log.d(TAG, "For workout, force button stop status because impossible device connection");
									heartRateSwitchButton.switchView();
								}

								/*
								 * Display notification to practicer
								 */
								if(exception.getMessage() != null){
									Toast.makeText(TrainingSessionActivity.this, exception.getMessage(), toastDuration).show();
								}
							}
							return;
						}
					}

					// The payload is an Integer heart rate written on the switch; a null value
					// clears the text.
					if (eventName.equalsIgnoreCase("HEART_RATE_EVT")) {

						Log.d(TAG, "For workout, new heart rate value is got");

						Integer newHeartRate = (Integer) event.getNewValue();
						if (newHeartRate != null) {
							heartRateSwitchButton.setText(newHeartRate.toString());
						}
						else {
							heartRateSwitchButton.setText("");
						}
					}
					else if (eventName.equalsIgnoreCase("CORESURVEYSERVICE_UNAVAILABLE_DEVICE_EVT")) {

						Log.d(TAG, "For workout, the practicer did stop with body action");

						/*
						 * Update the UI to be unactive about this workout. This
						 * update must only be done if process is aware of this
						 * workout
						 */
						Object eventPayload = event.getNewValue();
						// Shows the default stop message unless the payload is an
						// ImpossibleHeartRateReadException, whose message resource is used
						// instead.
						String eventMessage = getResources().getString(
								R.string.coreSurveyStatusService_stopByPracticer_text);

						if (eventPayload != null) {
							if (eventPayload instanceof ImpossibleHeartRateReadException) {
								eventMessage =
										getResources().getString(
												((ImpossibleHeartRateReadException) eventPayload).getMessageResourceId());
							}
						}

						Log.d(TAG, "For workout, execute service stop by button click");
						// Unlike the error cases, this runs the click listener, so the monitoring
						// stop order is really sent and the animation is hidden.
						if (heartRateSwitchButton.isEnabled()) {
							heartRateSwitchButton.performClick();
						}

						// Display notification on screen
						Toast.makeText(TrainingSessionActivity.this, eventMessage, toastDuration).show();
					}
					else if (eventName.equalsIgnoreCase("DEVICE_CONNECTION_LOST")) {

						/**
						 * Update the UI to indicate a performer may stop device
						 * or switch off practicer survey
						 */
						Log.d(TAG, "For workout, the device connection is loosed");

						// Marks the current reading as doubtful by appending "?", so "72" becomes
						// "72?"; each further lost-connection event appends another "?".
						CharSequence uiText = heartRateSwitchButton.getTextView().getText();
						heartRateSwitchButton.setText(uiText + "?");

						Object eventPayload = event.getNewValue();
						if (eventPayload != null) {

							if (eventPayload instanceof LostDeviceConnectionException) {

								LostDeviceConnectionException lostDeviceException =
										(LostDeviceConnectionException) eventPayload;

								if (lostDeviceException != null) {
									/*
									 * Notify the problem to user
									 */
									String message = lostDeviceException.getMessage();
									if (message != null) {
										Toast.makeText(TrainingSessionActivity.this, message, toastDuration).show();
									}
								}
							}
						}
					}
					else if (eventName.equalsIgnoreCase("CORESURVEYSTATUSSERVICE_RUN_EVT")) {

						Log.d(TAG, "For workout, reactivated practicer monitoring was display");

						/**
						 * ReShow the switch panel in case it was previousluy
						 * hidden
						 */
						if (heartRateMonitoringPanel.getVisibility() == View.INVISIBLE) {

							Log.d(TAG, "For workout, show the monitoring switch panel");
							heartRateMonitoringPanel.setVisibility(View.VISIBLE);
							heartRateMonitoringPanel.invalidate();
						}

						Log.d(TAG, "For workout, change button status to active without button click");

						// Switches the view to active without a click, so no second start order is
						// sent to the service.
						if (!heartRateSwitchButton.isEnabled()) {
							heartRateSwitchButton.switchView();
							showHeartRateAnimation(true);
						}
					}
				}
			}
			else
				if (newTrainingSession.getPracticer().equals(trainingSession.getPracticer())) {

					/*
					 * About another training session of the same practicer
					 */

					// About running survey
					if (eventName.equalsIgnoreCase("CORESURVEYSTATUSSERVICE_RUN_EVT")) {

						Log.d(TAG, "About another workout monitored for practicer, hide monitoring switch button");

						/*
						 * Hide the monitoring option during service running
						 * (into OTHER workouts).
						 */
						heartRateMonitoringPanel.setVisibility(View.INVISIBLE);

						Log.d(TAG, "The practicer is currently monitored during another workout. So no survey capacity is setted for this one.");
					}
					else

						if (eventName.equalsIgnoreCase("CORESURVEYSERVICE_UNAVAILABLE_DEVICE_EVT")) {

							Log.d(TAG, "About another workout, the practicer monitoring was stopped and monitoring switch button is re-shown");

							/*
							 * Show the activation panel
							 */
							if (heartRateMonitoringPanel.getVisibility() == View.INVISIBLE) {

								heartRateMonitoringPanel.setVisibility(View.VISIBLE);
								heartRateMonitoringPanel.invalidate();
							}

							Log.d(TAG, "Practicer did stop monitoring about another workout. So re-actived survey capacity is setted.");
						}

				}
		}
	}

	/**
	 * Handle the results of the launched activities (training session,
	 * exercises, remote workout preparation)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes: 0 session edit, 2 exercise catalog, 3 exercise removal, 4 exercise
		// update, 5 new session after close, 6 remote preparation.
		Bundle extras = null;
		switch (requestCode) {
			case 0:
				if (resultCode == Activity.RESULT_OK) {
					extras = data.getExtras();
					if (extras != null) {
						TrainingSessionDTO newTrainingSession =
								(TrainingSessionDTO) extras.getSerializable(TrainingSessionDTO.class.getName());

						// A changed practicer account is passed on to the tab host so its other
						// tabs use it.
						if (extras.getBoolean(ExtraKeys.updatedPracticerAccountKey)) {
							practicer =
									(UserAccountDTO) extras.getSerializable(UserAccountDTO.class.getName());
							if (tabActivity != null) {
								tabActivity.setPracticer(practicer);
							}
						}

						Serializable isDeleted =
								extras.getSerializable(ExtraKeys.deletedTrainingSessionKey);
						// When the deleted flag is present, the method returns whatever its value
						// is: true leaves for the tabs, and false still skips showing the returned
						// session.
						if (isDeleted != null) {
							if ((Boolean) isDeleted) {
								returnToTabs();
							}
							return;
						}
						/**
						 * Set the new training session value
						 */
						if (newTrainingSession != null) {
							// Shows the edited session, then recomputes read-only state and the
							// buttons from it.
							displayTrainingSession(newTrainingSession);
							updateButtonVisibility();
						}
					}
				}
				break;
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					extras = data.getExtras();
					if (extras != null) {
						ExerciseDTO newExercise =
								(ExerciseDTO) extras.getSerializable(ExerciseDTO.class.getName());

						if (newExercise != null) {
							// A new exercise from the catalog is appended at the end of the
							// session.
							addExercise(newExercise);
						}
					}
				}
				break;
			case 3:
				if (resultCode == Activity.RESULT_OK) {
					extras = data.getExtras();
					if (extras != null) {

						ExerciseDTO newExercise =
								(ExerciseDTO) extras.getSerializable(ExerciseDTO.class.getName());

						if (newExercise != null) {
							removeExercise(newExercise);
						}
					}
				}
				break;
			case 4:
				if (resultCode == Activity.RESULT_OK) {
					extras = data.getExtras();
					if (extras != null) {
						ExerciseDTO newExercise =
								(ExerciseDTO) extras.getSerializable(ExerciseDTO.class.getName());
						if (newExercise != null) {
							practicer =
									(UserAccountDTO) extras.getSerializable(UserAccountDTO.class.getName());
							/**
							 * Set the new practicer value
							 */
							if (practicer != null) {
								// Keeps the current practicer when the result carries none; the
								// deleted flag then chooses between removing the exercise and
								// replacing it.
								trainingSession.setPracticer(practicer);
							}

							Serializable isDeleted =
									extras.getSerializable(ExtraKeys.deletedExerciseKey);
							if ((isDeleted != null) && (((Boolean) isDeleted) == true)) {
								removeExercise(newExercise);
							}
							else {
								updateExercise(newExercise);
							}
						}
					}
				}
				break;
			case 5:
				if (resultCode == Activity.RESULT_OK) {
					extras = data.getExtras();
					if (extras != null) {
						TrainingSessionDTO newTrainingSession =
								(TrainingSessionDTO) extras.getSerializable(TrainingSessionDTO.class.getName());

						if (extras.getBoolean(ExtraKeys.updatedPracticerAccountKey)) {
							practicer =
									(UserAccountDTO) extras.getSerializable(UserAccountDTO.class.getName());
							if (tabActivity != null) {
								tabActivity.setPracticer(practicer);
							}
						}

						Serializable isDeleted =
								extras.getSerializable(ExtraKeys.deletedTrainingSessionKey);
						if (isDeleted != null) {
							if ((Boolean) isDeleted) {
								returnToTabs();
							}
							return;
						}
						/**
						 * Set the new training session value
						 */
						if (newTrainingSession != null) {
							// The new session is not shown here; the tab host is asked to refresh
							// its contents with it instead.
							if (tabActivity != null) {
								tabActivity.refreshTabContents(newTrainingSession, true);
							}
						}
					}
				}
				break;
			case 6:
				if (resultCode == Activity.RESULT_OK) {
					// An assistance request was saved
					Bundle response = data.getExtras();
					if(response != null){
						// Stores the id of the saved debriefing request on the session, marks the
						// session in progress and saves before refreshing the assistance and task
						// displays.
						Long idOfDebriefingRequest = (Long)response.get(ExtraKeys.trainingSessionDebriefingTechnicalIdKey);
						trainingSession.setTrainingSessionDebriefingLocalTechnicalID(idOfDebriefingRequest);

						/*
						 * Make the status of workout
						 */
						trainingSession.setCurrentState(new TrainingSessionInProgressStatus());
						trainingSessionsService.saveOrUpdateTrainingSession(trainingSession, this);

						updateAssistanceStatus();
						updateTaskPanel();

						Toast.makeText(
								TrainingSessionActivity.this,
								getResources ().getString(R.string.prepareWorkoutToPerformRemotely_future_sync_msg), 
								Toast.LENGTH_LONG)
								.show();
					}
				}
				// A cancel shows the status as it is and the quality-problem message.
				if(resultCode == Activity.RESULT_CANCELED){
					updateAssistanceStatus();

					Toast.makeText(
							TrainingSessionActivity.this,
							getResources ().getString(R.string.prepareWorkoutToPerformRemotely_quality_poblem), 
							Toast.LENGTH_LONG)
							.show();
				}
				break;
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		// Asks for a 32-bit RGBA window surface once the window exists.
		window.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onBackPressed() {
		// Inside the tab host, back is handled by the host so the whole tab set is left together.
		if (tabActivity != null) {
			tabActivity.onBackPressed();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Kept if it was already set; otherwise fetched from Factory with the application context.
		if (trainingSessionsService == null) {
			trainingSessionsService = Factory.getTrainingSessionsService(getApplicationContext());
		}

		Resources resources = getResources();
		dateFormat =
				new SimpleDateFormat(resources.getString(R.string.simpleDateFormat));
		hourFormat =
				new SimpleDateFormat(resources.getString(R.string.simpleHourMinuteFormat));
		// Font setup
		typeface = TypeFaceHelper.getCoconFont(this);

		taskRepository = Factory.getTaskPersistenceService(this);

		// Layout definition
		setContentView(R.layout.trainingsession);

		exercisesGallery =
				(Gallery) findViewById(R.id.training_exercises_gallery);
		
		// Fonts setup
		// - Duration
		durationView =
				(TextView) findViewById(R.id.training_session_time_in_minutes);
		durationIcon = 
				findViewById(R.id.training_session_time_in_minutes_ico);
		durationView.setTypeface(typeface);

		// - Localization
		locationView =
				(TextView) findViewById(R.id.training_location_session);
		locationView.setTypeface(typeface);
		locationIcon = findViewById(R.id.training_location_session_ico);

		// - Session Date
		dateView =
				(TextView) findViewById(R.id.training_date_session);
		dateView.setTypeface(typeface);

		// - Exercises
		exercisesTitleView =
				(TextView) findViewById(R.id.training_session_ExercisesTitle);
		exercisesTitleView.setTypeface(typeface);

		// - buttons
		editingButtonsContainer =
				findViewById(R.id.editing_buttons_container);
		closeButton =
				(Button) findViewById(R.id.training_close_session);
		deleteButton =
				(Button) findViewById(R.id.training_delete_session);
		editButton =
				(Button) findViewById(R.id.training_edit_exercise);
		addExerciseButton =
				(Button) findViewById(R.id.training_add_exercise);
		sendButton =
				(Button) findViewById(R.id.training_send_session);

		// - assistance data
		assistanceTypeView =
				(TextView) findViewById(R.id.training_session_assistancetype);
		assistanceTypeView.setTypeface(typeface);

		assistanceStatusView =
				(TextView) findViewById(R.id.training_session_assistancestatus);
		assistanceStatusView.setTypeface(typeface);

		assistanceTypeLabel =
				(TextView) findViewById(R.id.training_session_assistancetype_label);
		assistanceTypeLabel.setTypeface(typeface);

		// Fonts setup
		// - related Task
		taskPanel = findViewById(R.id.taskPanel);
		taskTextView =
				(TextView) findViewById(R.id.training_session_task_text);
		TextView taskLabel = (TextView) findViewById(R.id.training_session_task_label);
		taskLabel.setTypeface(typeface);
		taskTextView.setTypeface(typeface);
		
		// Extract String data argument
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Without extras, the session, practicer, coach account, tab host and permissions service
		// all stay null.
		if (extras != null) {
			trainingSession = (TrainingSessionDTO) extras.getSerializable(TrainingSessionDTO.class.getName());
			practicer = trainingSession.getPracticer();
			// Sets the read-only flag from the session state before anything is displayed.
			updateReadOnlyState(trainingSession);

			user = (UserAccountDTO) extras.getSerializable(ExtraKeys.coachUserAccountKey);

			Activity parent = getParent();
			if (parent != null) {
				if ((parent instanceof PracticerTrainingSessionsTabActivity)) {
					tabActivity = (PracticerTrainingSessionsTabActivity) parent;
				}
			}

			permissionsService = Factory.getBusinessPermissionsService(this.user);
		}

		// Other button onClick event
		deleteButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(final View v) {

				if (trainingSession != null) {
					/*
					 * The training session must exist in persistence
					 * (has an external ID=technical Identifier)
					 */
					if (trainingSession.getTechnicalIdentifier() != null) {

						CustomAlertDialogBuilder builder =
								new CustomAlertDialogBuilder(TrainingSessionActivity.this);

						builder.setIcon(R.drawable.ic_dialog_alert);
						Resources resources = getResources();

						builder.setTitle(resources.getString(R.string.deleteTrainingSession_dialog_title));
						String text = resources.getString(R.string.deleteTrainingSession_dialog_text);
						builder.setMessage(text);
						// The dialog can be left only through its two buttons: not with back, and
						// not by touching outside.
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.deleteTrainingSession_dialog_okButton, new DialogInterface.OnClickListener() {

							public void onClick(final DialogInterface dialog, final int id) {
								dialog.dismiss();
								// Deletes first, then finishes this screen and reopens the tab
								// host.
								trainingSessionsService.deleteTrainingSession(trainingSession, TrainingSessionActivity.this);
								returnToTabs();
							}
						});

						builder.setNegativeButton(R.string.deleteTrainingSession_dialog_cancelButton, new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								dialog.dismiss();
							}
						});

						AlertDialog deleteDialog = builder.create();
						deleteDialog.setCanceledOnTouchOutside(false);
						deleteDialog.show();
					}
				}

			}
		});

		editButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(final View v) {

				if (trainingSession != null) {

					Intent intent = new Intent(TrainingSessionActivity.this, TrainingSessionUpdateActivity.class);

					// Add the displayd training session as extra
					intent.putExtra(TrainingSessionDTO.class.getName(), trainingSession);
					intent.putExtra(ExtraKeys.coachUserAccountKey, user);
					// The edit screen receives the read-only flag and returns with request code 0.
					intent.putExtra(ExtraKeys.readOnlyModeKey, trainingSession.isReadOnly());

					startActivityForResult(intent, 0);
				}
			}
		});

		addExerciseButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(final View v) {

				// Navigate to exercise catalog activity (which manage
				// creation)
				Intent intent = new Intent(TrainingSessionActivity.this, ExercisesCatalogActivity.class);
				// Trasmit user account to activity
				intent.putExtra(ExtraKeys.coachUserAccountKey, user);
				intent.setAction(Intent.ACTION_VIEW);
				startActivityForResult(intent, 2);
			}
		});

		sendButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(final View v) {

				Intent intent = new Intent(TrainingSessionActivity.this, PrepareWorkoutToPerformRemotelyActivity.class);
				// The preparation screen gets ids only, not the session object; its answer comes
				// back with request code 6.
				intent.putExtra(ExtraKeys.trainingSessionTechnicalIdKey, trainingSession.getTechnicalIdentifier());
				intent.putExtra(ExtraKeys.coachAccountLocalTechnicalIdKey, user.getTechnicalIdentifier());
				intent.setAction(Intent.ACTION_VIEW);

				startActivityForResult(intent, 6);
			}
		});

		closeButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(final View v) {

				CustomAlertDialogBuilder builder =
						new CustomAlertDialogBuilder(TrainingSessionActivity.this);

				Resources resources = getResources();
				builder.setTitle(resources.getString(R.string.closeTrainingSession_dialog_title));
				builder.setMessage(resources.getString(R.string.closeTrainingSession_dialog_message));
				builder.setIcon(R.drawable.ic_dialog_info);
				builder.setCancelable(false);

				// When close session, propose to build a new one for the
				// current practic
				builder.setPositiveButton(R.string.closeTrainingSession_dialog_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog, final int id) {

						dialog.dismiss();

						// Close the current training session
						trainingSession.setCurrentState(trainingSession.getCurrentState().close());
						trainingSession.setReadOnly(true);

						// Store the closing
						trainingSessionsService.saveOrUpdateTrainingSession(trainingSession, TrainingSessionActivity.this);

						// If still running, stop the survey service
						if (heartRateSwitchButton.isEnabled()) {
							heartRateSwitchButton.performClick();
						}

						// Display upgraded trainingsession
						displayTrainingSession(trainingSession);
						updateButtonVisibility();

						CustomAlertDialogBuilder builder =
								new CustomAlertDialogBuilder(TrainingSessionActivity.this);

						Resources resources = getResources();
						builder.setTitle(resources.getString(R.string.createNewTrainingSession_dialog_title));
						builder.setMessage(resources.getString(R.string.createNewTrainingSession_dialog_message));
						builder.setIcon(R.drawable.ic_dialog_info);
						builder.setCancelable(false);

						builder.setPositiveButton(R.string.createNewTrainingSession_dialog_ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialog, final int id) {

								dialog.dismiss();

								// Open creation trainingSession activity
								Activity parentActivity = getParent();
								Intent intent = new Intent(TrainingSessionActivity.this, TrainingSessionUpdateActivity.class);

								// Add the practicer and user account as extra
								intent.putExtra(UserAccountDTO.class.getName(), practicer);
								intent.putExtra(ExtraKeys.coachUserAccountKey, user);

								Calendar newActivityDate = Calendar.getInstance();
								// The proposed new session is planned one week after this one's
								// start: adding one WEEK_OF_MONTH moves the date forward 7 days.
								newActivityDate.setTimeInMillis(trainingSession.getSessionStartDate().getTime());
								newActivityDate.add(Calendar.WEEK_OF_MONTH, 1);

								intent.putExtra(ExtraKeys.trainingSessionPlannedDateKey, newActivityDate.getTime());

								// The new session's result comes back with request code 5.
								startActivityForResult(intent, 5);
							}
						});

						// Display onfimation dialog.
						builder.setNegativeButton(R.string.createNewTrainingSession_dialog_no, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialog, final int id) {

								dialog.dismiss();
							}
						});

						AlertDialog callDialog = builder.create();
						callDialog.setCanceledOnTouchOutside(false);
						callDialog.show();
					}
				});

				builder.setNegativeButton(R.string.closeTrainingSession_dialog_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {

						dialog.dismiss();
					}
				});

				AlertDialog closeDialog = builder.create();
				closeDialog.setCanceledOnTouchOutside(false);
				closeDialog.show();

			}
		});

		// Display HeartRate Realtime history Part
		heartRateHistoryLayout =
				(LinearLayout) findViewById(R.id.heart_rate_history);
		realtimeHistoryButton =
				(ImageButton) findViewById(R.id.heart_rate_realtimehistory_button);
		realtimeHistoryLayout =
				(LinearLayout) findViewById(R.id.heart_rate_realtimehistory_buttonlayout);
		realtimeHistoryLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				Intent intent = new Intent(TrainingSessionActivity.this, CoreRealTimeHistoryActivity.class);
				intent.putExtra(ExtraKeys.userAccountKey, trainingSession.getPracticer());

				try {
					// Any exception in this block, such as a practicer with no account or a first
					// resource that is not a HeartRateDeviceDTO, is wrapped and shown as a toast
					// instead of opening the history.
					Collection<ResourceDTO> personalResources = practicer.getPersonalResources();
					if (personalResources != null && !personalResources.isEmpty()) {

						// The first personal resource is taken as the heart rate device
						Iterator<ResourceDTO> resourceIterator = personalResources.iterator();
						if (resourceIterator.hasNext()) {
							// The first personal resource is taken as the device; its address is
							// passed only when both device and address are non-null.
							HeartRateDeviceDTO heartRateDevice = (HeartRateDeviceDTO) resourceIterator.next();
							if (heartRateDevice != null && heartRateDevice.getAddress() != null) {
								intent.putExtra(ExtraKeys.heartRateDeviceAddressKey, heartRateDevice.getAddress());
							}
						}
					}

					/*
					 * Propagate the user data
					 */
					intent.putExtra(ExtraKeys.coachUserAccountKey, user);

					/*
					 * Make transition to live history
					 */
					startActivity(intent);
				}
				catch (Exception e) {
					// Enrobe exception in notifiabke environement
					HeartRateTransmitterUnavailableException errorException = new HeartRateTransmitterUnavailableException(e);
					if(errorException.getMessage() != null){
						Toast.makeText(TrainingSessionActivity.this, errorException.getMessage(), toastDuration).show();
					}
				}
			}
		});

		// Display heart rate monitoring part
		heartRateMonitoringPanel =
				(LinearLayout) findViewById(R.id.heart_rate_monitoring_panel);
		heartRateSwitchButton =
				(IconSwitchButton) findViewById(R.id.heart_rate_switch_button);
		heartRateSwitchButton.setTypeface(typeface);

		heartRateSwitchButton.getSwitchButton().setBackgroundResource(R.color.heart_rate_monitor_switchbutton_selector);
		heartRateSwitchButton.getTextView().setMinEms(2);

		heartRateSwitchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*
				 * Switch if is previous de-selected
				 */
				if (heartRateSwitchButton.isEnabled()) {

					Log.d(TAG, "The heart rate service stop order was submitted");
					/*
					 * the button is enable. its click by used mean that the
					 * service was manually get
					 */
					showHeartRateAnimation(false);
					getHeartRateManagement().stopHeartRateMonitoringProcess(TrainingSessionActivity.this, trainingSession);

				}
				else {

					Log.d(TAG, "The heart rate service start order was submitted");
					try {

						// The animation starts before the start order; an IllegalArgumentException
						// from the start is ignored and the animation keeps running.
						showHeartRateAnimation(true);
						Collection<HeartRateInterest> subscriber =
								new ArrayList<HeartRateInterest>(1);
						subscriber.add(TrainingSessionActivity.this);

						getHeartRateManagement().startHeartRateMonitoringProcess(TrainingSessionActivity.this,
								trainingSession, subscriber);
					}
					catch (IllegalArgumentException e) {
					}
				}
			}

		});

		// Receive debriefing update boradcast
		IntentFilter filter = new IntentFilter("WORKOUTDEBRIEFING_UPDATED_EVT");
		// Registered on the application context; onDestroy unregisters on that same context.
		getApplicationContext().registerReceiver(debriefingUpdateReceiver, filter);

		// With no session only the buttons are set up, since the display methods read
		// trainingSession.
		if (trainingSession != null) {
			// Main business display (training session monitoring)
			displayTrainingSession(trainingSession);

		}// End Display training session
		else {
			// Initial display (training session creation)
			updateButtonVisibility();
		}

	}

	@Override
	protected void onDestroy() {

		// Both unregisters must run before the activity goes away; getHeartRateManagement creates
		// an instance here if none exists yet.
		getHeartRateManagement().unregisterReceiverAbout(this);
		getApplicationContext().unregisterReceiver(debriefingUpdateReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		// Update the rights for this user account.
		updateButtonVisibility();
		startHeartRateMonitoring();

		super.onResume();
	}

	/**
	 * Remove the exercise fromthe current training session. This is made by
	 * managing the training session exercises list. All visual components are
	 * updated (training trainingSession edit, exercises gallery).
	 * 
	 * @param pExercise
	 */
	public void removeExercise(ExerciseDTO pExercise) {

		// Removal uses equals; positions are renumbered, the session saved and the gallery redrawn
		// only if an exercise was actually removed.
		if (pExercise != null) {

			/*
			 * Remove exercise from global exercises collection
			 */
			List<ExerciseDTO> actualTrainingSessionExercises = trainingSession.getExercises();
			if (actualTrainingSessionExercises.remove(pExercise)) {

				/*
				 * Renumber the rest of exercises in training session
				 */
				renumberExercises();
				trainingSessionsService.saveOrUpdateTrainingSession(trainingSession, this);
				displayExercises(trainingSession.getExercises());
			}
		}
	}

	// --------------------------------------------------
	// -------------- Internal supports --------------
	// --------------------------------------------------
	private void returnToTabs() {

		// Finishes this screen, then restarts the tab host with its own intent so its contents are
		// built again.
		finish();

		if (tabActivity != null) {
			startActivity(tabActivity.getIntent());
		}
	}

	private void startHeartRateMonitoring() {
		// Subscribes this activity again so events reach heartRateChange after a resume.
		Collection<HeartRateInterest> subscriber =
				new Vector<HeartRateInterest>(1);
		subscriber.add(TrainingSessionActivity.this);

		getHeartRateManagement().reactiveHeartRateMonitoringProcess(TrainingSessionActivity.this,
				trainingSession, subscriber);
	}

	/**
	 * Make visible the option on training session, accord with its available
	 * ones
	 */
	private void updateButtonVisibility() {

		boolean readOnly = false;
		// The read-only state is recomputed from the session state on every call, not taken from
		// the stored flag.
		if (trainingSession != null) {

			/*
			 * Update the displayed options
			 */
			readOnly = updateReadOnlyState(trainingSession);
			// A read-only session keeps only the edit button, which opens the edit screen in
			// read-only mode.
			if (readOnly) {
				sendButton.setVisibility(View.GONE);
				addExerciseButton.setVisibility(View.GONE);
				closeButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				editButton.setVisibility(View.VISIBLE);

				editingButtonsContainer.setVisibility(View.VISIBLE);
			}
			else {

				// Send can be done, only when linked account
				if (user.getReferentialUserAccountID() != null) {
					sendButton.setVisibility(View.VISIBLE);
				}
				else {
					sendButton.setVisibility(View.GONE);
				}
			}
		}
		else {

			/*
			 * Training sessionj is not already persist. So, hide nothing, to
			 * allow all processing without restriction
			 */
			editingButtonsContainer.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			addExerciseButton.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.VISIBLE);

			// Is possible, only if a physical user account was set.
			if (user != null && user.getReferentialUserAccountID() != null) {
				sendButton.setVisibility(View.VISIBLE);
			}
			else {
				sendButton.setVisibility(View.GONE);
			}

			// Not read only
			readOnly = false;
		}

		/*
		 * Enable the device panel when the heart rate monitoring is permitted
		 */
		if (permissionsService != null && permissionsService.isValidPermission(FitBoardPermissions.HEART_RATE_MONITORING_FUNCTION_NAME)) {
			if (readOnly) {
				heartRateMonitoringPanel.setVisibility(View.GONE);
			}
			else {
				heartRateMonitoringPanel.setVisibility(View.VISIBLE);
			}
		}
	}

	// Broadcast receiver for monitrored workout
	private BroadcastReceiver debriefingUpdateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			/**
			 * For workout debriefing, it is possible to update the training
			 * session. This is done to propagate the status and type of
			 * assisstance reqested
			 */
			if (intent != null && intent.getAction() != null) {
				// Check transmitted message
				if (intent.getAction().equalsIgnoreCase("WORKOUTDEBRIEFING_UPDATED_EVT")) {
					// Get the upgraded Debriefing
					NotificationUpgradedWorkoutDebriefingEvent event =
							(NotificationUpgradedWorkoutDebriefingEvent) intent.getParcelableExtra("WORKOUT_DEBRIEFING_UPGRADED");
					// Only a NotificationUpgradedWorkoutDebriefingEvent extra is read; an intent
					// without it is ignored.
					if (event != null) {
						TrainingSessionDebriefing updatedWorkoutDebrief = event.getDebriefing();
						boolean equals = false;

						// Matching prefers the referential session id against the executed
						// training id; when either is missing, it compares the local debriefing id
						// with the debriefing's local technical id.
						if (TrainingSessionActivity.this.trainingSession.getReferentialTrainingSessionID() != null &&
								updatedWorkoutDebrief.getExecutedTraining().getId() != null
								) {
							equals = TrainingSessionActivity.this.trainingSession.getReferentialTrainingSessionID().equals(updatedWorkoutDebrief.getExecutedTraining().getId());
						} else {
							if (TrainingSessionActivity.this.trainingSession.getTrainingSessionDebriefingLocalTechnicalID() != null &&
									updatedWorkoutDebrief.getLocalTechnicalId() != null) {
								equals = TrainingSessionActivity.this.trainingSession.getTrainingSessionDebriefingLocalTechnicalID().equals(Long.valueOf(updatedWorkoutDebrief.getLocalTechnicalId()));
							}
						}

						// Check the concerned trainingSession
						if (equals) {
							// Reloads the session by its technical id so the redraw shows the
							// stored status and assistance data.
							TrainingSessionActivity.this.trainingSession =
									TrainingSessionActivity.this.trainingSessionsService.getTrainingSessionByID(TrainingSessionActivity.this.trainingSession.getTechnicalIdentifier());

							// Update the trainingSession
							TrainingSessionActivity.this.displayTrainingSession(TrainingSessionActivity.this.trainingSession);
						}
					}
				}
			}
		}
	};

    private void updateAssistanceStatus() {

		// Looks up the debriefing by its local id first, then by the session's referential id;
		// NotFoundException leaves it null.
		TrainingSessionDebriefing workoutDebriefing = null;

		/*
		 * Try to retrieve the local definition
		 */
		if (trainingSession.getTrainingSessionDebriefingLocalTechnicalID() != null &&
				!trainingSession.getTrainingSessionDebriefingLocalTechnicalID().equals("")) {
			try {
				workoutDebriefing = getDebriefingRepository().findByLocalTechnicalId(trainingSession.getTrainingSessionDebriefingLocalTechnicalID());
			} catch (NotFoundException noResultException) {
			}
		}

		// With no debriefing found, the assistance views keep their previous text.
		if (workoutDebriefing == null) {
			if (trainingSession.getReferentialTrainingSessionID() != null &&
					!trainingSession.getReferentialTrainingSessionID().equals("")) {
				try {
					workoutDebriefing = getDebriefingRepository().findByWorkoutReferentialId(trainingSession.getReferentialTrainingSessionID());
				} catch (NotFoundException noResultException) {
				}
			}
		}

		/*
		 * Update tag view value (workout assistance type)
		 */
		if (workoutDebriefing != null) {
			// - Type of assistance
			TrainingSessionDebriefing.PerformedAssistanceType assistanceType =
					workoutDebriefing.getAssistanceType();
			// Only live and remote coaching set a type text; any other type leaves the previous
			// text.
			if (TrainingSessionDebriefing.PerformedAssistanceType.LIVE_COACHING ==
					assistanceType) {
				assistanceTypeView.setText(R.string.workout_assistancetype_livecoaching_with_remoteoption);
			}
			if (TrainingSessionDebriefing.PerformedAssistanceType.REMOTE_COACHING ==
					assistanceType) {
				assistanceTypeView.setText(R.string.workout_assistancetype_remotecoaching);
			}

			// - Status display (local)
			TrainingSessionDebriefing.Status assistanceStatus = workoutDebriefing.getStatus();
			if (TrainingSessionDebriefing.Status.DRAFT_IN_PROGRESS == assistanceStatus ||
					TrainingSessionDebriefing.Status.PREPARE == assistanceStatus
					) {
				// Background levels map the status to a stage: 0 for draft or preparation, 1 for
				// waiting for performance, and 2 for analysis, sharing or archived.
				assistanceStatusView.getBackground().setLevel(0);
				assistanceStatusView.setText(R.string.workout_debriefing_status_prepare);
			}
			if (TrainingSessionDebriefing.Status.WAIT_PERFORMANCE == assistanceStatus
					) {
				assistanceStatusView.getBackground().setLevel(1);
				assistanceStatusView.setText(R.string.workout_debriefing_status_waiting_performance);
			}
			if (TrainingSessionDebriefing.Status.READY_FOR_ANALYSIS == assistanceStatus ||
					TrainingSessionDebriefing.Status.ANALYSIS_IN_PROGRESS == assistanceStatus ||
					TrainingSessionDebriefing.Status.READY_FOR_SHARING == assistanceStatus ||
					TrainingSessionDebriefing.Status.ARCHIVED == assistanceStatus
					) {
				assistanceStatusView.getBackground().setLevel(2);
				assistanceStatusView.setText(R.string.workout_debriefing_status_shared_with_person);
			}

		}
	
	}

	/**
	 * Display the task related to the training session, when there is one
	 */
	private void updateTaskPanel() {

		// A null or empty task reference hides the panel.
		if (trainingSession.getExecutedTaskRefId() != null &&
				!trainingSession.getExecutedTaskRefId().equals("")) {

			// Looks up the task only the first time; later calls reuse the cached task even if the
			// session's reference has changed.
			if (task == null) {
				task = taskRepository.findByRefId(trainingSession.getExecutedTaskRefId());
			}

			if (task != null) {
				SimpleDateFormat plannedDateFormat =
						new SimpleDateFormat(getResources().getString(R.string.simpleDateFormat2));

				Date plannedDate = null;
				// Only WorkoutToPrepareActivityModel activities have a planned date; other
				// activities use the text without a date.
				if (WorkoutToPrepareActivityModel.class.isAssignableFrom(task.getActivity().getClass())) {
					plannedDate = ((WorkoutToPrepareActivityModel) task.getActivity()).getPlanedAt();
				}

				if (plannedDate != null) {
					taskTextView.setText(getResources().getString(R.string.workout_task_text, task.getId(),
							plannedDateFormat.format(plannedDate)));
				}
				else {
					taskTextView.setText(getResources().getString(R.string.workout_task_text2, task.getId()));
				}
				// The panel is INVISIBLE rather than GONE when no task is shown, so the layout
				// keeps its space.
				taskPanel.setVisibility(View.VISIBLE);
			}
			else {
				taskPanel.setVisibility(View.INVISIBLE);
			}
		}
		else {
			taskPanel.setVisibility(View.INVISIBLE);
		}
	}
    
	private void updateExercisesTitle() {

		List<ExerciseDTO> listOfExercises = trainingSession.getExercises();

		// Picks one of three titles: none for a null or empty list, the unique title for one
		// exercise, and the plural title for two or more.
		if (listOfExercises == null || listOfExercises.isEmpty()) {
			// No exercise
			exercisesTitleView.setText(R.string.training_session_noneexercise_list_title_text);
		}
		else {
			if (listOfExercises.size() > 1) {
				// Many exercises
				exercisesTitleView.setText(R.string.training_session_exercises_list_title_text);
			}
			else {
				// Unique exercise
				exercisesTitleView.setText(R.string.training_session_uniqueexercise_list_title_text);
			}
		}
	}

	/**
	 * Display the session duration, on pre-existing, secondary, tv
	 */
	private void updateDuration() {

		// A null total means a new session; infinite or NaN totals are also shown as blank with
		// the icon hidden.
		Double totalSessionTime = trainingSession.getTotalTimeInMinutes();
		Resources resources = getResources();

		// New Session
		if (totalSessionTime == null) {
			durationView.setText("");
			durationIcon.setVisibility(View.INVISIBLE);
		}
		else {

			// Infinite value
			if (totalSessionTime.isInfinite() || totalSessionTime.isNaN()) {
				durationView.setText("");
				durationIcon.setVisibility(View.INVISIBLE);
			}
			else {
				// Display a value
				durationIcon.setVisibility(View.VISIBLE);
				// The check uses the truncated minutes: 1.8 becomes 1, which is not above 1, so it
				// is shown in seconds; 2.0 becomes 2 and is shown in minutes.
				if (totalSessionTime.longValue() > 1.0) {
					double displayedDuration =
							TimeConverter.round(totalSessionTime, 2);
					StringBuilder durationText = new StringBuilder(resources.getString(R.string.training_session_delay_title_text)).append(" ").append(
							displayedDuration).append(" ").append(
							resources.getString(R.string.training_session_delay_title_text_unit));

					durationView.setText(durationText);
				}
				else {
					StringBuilder durationText = new StringBuilder(resources.getString(R.string.training_session_delay_title_text)).append(" ").append(
							TimeConverter.convertMinutesToSeconds(totalSessionTime)).append(" ").append(
							resources.getString(R.string.training_session_delay_title_text_secondunit));
					durationView.setText(durationText);
				}
			}
		}
	}

	private void renumberExercises() {

		// Sets each exercise's position to its list index, 0 to n-1, after a removal has left a
		// gap.
		List<ExerciseDTO> actualTrainingSessionExercises = trainingSession.getExercises();
		int currentIndex = 0;
		for (ExerciseDTO exercise : actualTrainingSessionExercises) {
			/*
			 * Init position attribut between 0 and Exercises Number
			 */
			exercise.setPositionInTrainingSession(currentIndex);
			currentIndex++;
		}
	}

	/**
	 * Open the update activity matching the exercise type.
	 * 
	 * @param exerciseToModify
	 */
	public void displayExerciseModifyView(ExerciseDTO exerciseToModify) {

		// Picks the update screen from the exercise's runtime type; later checks override earlier
		// ones, and an exercise of none of the three types opens nothing.
		if (exerciseToModify != null) {
			Intent intent = null;

			Class<? extends Activity> activityClass = null;

			// Route request to dedicated implementation
			if (exerciseToModify instanceof ExerciseWithSerieDTO) {
				activityClass = ExerciseSerieUpdateActivity.class;
			}

			if (exerciseToModify instanceof ExerciseWithDurationDTO) {
				activityClass = ExerciseDurationUpdateActivity.class;
			}
			if (exerciseToModify instanceof ExerciseWithStretchingDTO) {
				activityClass = ExerciseStretchingUpdateActivity.class;
			}

			if (activityClass != null) {
				intent = new Intent(this, activityClass);

				/**
				 * Add the exercise as incoming data It is a unique exercise
				 * view. But the training session is its mandatory
				 * containerObject. A edition about the exercise have required
				 * the trainingSession monitoring display. So an exercise can be
				 * operate, simply if it own a trainingSession reference. For
				 * easy back navigation, the exercise view is called on top of
				 * training stack.
				 */
				intent.putExtra(UserAccountDTO.class.getName(), trainingSession.getPracticer());
				// The update screen gets the practicer, the exercise, the read-only flag, the
				// coach and the session start date; its result comes back with request code 4.
				intent.putExtra(ExtraKeys.updatedExerciseKey, exerciseToModify);
				intent.putExtra(ExtraKeys.readOnlyModeKey, trainingSession.isReadOnly());

				intent.putExtra(ExtraKeys.coachUserAccountKey, user);
				intent.putExtra(ExtraKeys.exerciseExecutedDateKey, trainingSession.getSessionStartDate());
				// Start the dedicated exercise update activity
				startActivityForResult(intent, 4);
			}

		}
	}
}
