/*
 * Shows one training session for consulting or editing, built from the session, practicer and
 * coach objects that onCreate reads from the starting intent; initViews then binds every field and
 * button to them. The fields startTime and endTime hold the edited times, and syncSessionTimes
 * copies them into the session and restamps the notified health problems with the end date. Date,
 * time, birthday, height and weight pickers are managed dialogs chosen by ids 0 to 5 in
 * onCreateDialog. Birthday, height, weight, physical feeling and sport level changes are written
 * to storage as soon as they are picked, while the session itself is saved only when onBackPressed
 * runs with discardOnBack false, which the save button forces.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldebex.soldatro.core.utils.monitoring.DifficultyLevelRendering;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.PracticerProfilService;
import com.aldebex.soldatro.fitboard.coach.business.TrainingSessionsService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.CustomAlertDialogBuilder;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CustomDatePicker;
import com.aldebex.soldatro.fitboard.coach.widget.CustomDatePicker.OnDateChangedListener;
import com.aldebex.soldatro.fitboard.coach.widget.CustomTimePicker;
import com.aldebex.soldatro.fitboard.coach.widget.CustomTimePicker.OnTimeChangedListener;
import com.aldebex.soldatro.fitboard.coach.widget.DialogBuilder;
import com.aldebex.soldatro.fitboard.coach.widget.HorizontalStatusButton;
import com.aldebex.soldatro.fitboard.coach.widget.IconButton;
import com.aldebex.soldatro.fitboard.coach.widget.NumberPicker;
import com.aldebex.soldatro.fitboard.coach.widget.OnNumberSetListener;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.DifficultyLevelHandler;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.FeelingLevelListener;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.SportPracticeLevelHandler;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.SportPracticeLevelListener;
import com.aldebex.soldatro.fitboard.core.bo.goals.GoalDTO;
import com.aldebex.soldatro.fitboard.core.bo.goals.TrainingGoalDTO;
import com.aldebex.soldatro.fitboard.core.bo.goals.TrainingGoalThemeDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.BorgScale;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.DefaultMeasureReferential;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FeelingLevel;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.MeasureUnitDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.SportPracticeMeasureReferential;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.SettingsFactory;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionFinalizedStatus;
import com.soldatro.core.domain.model.Task;
import com.soldatro.core.domain.model.training.WorkoutToPrepareActivityModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

/**
 * Allow to consult or update a session of training 
 * according to coach information feedback provided 
 * and goals targeted.  
 */
public class TrainingSessionUpdateActivity extends Activity implements 
FeelingLevelListener, SportPracticeLevelListener{

	/**
	 * Session of training recorded according to practicer's performance objectives
	 * to be assigned or to update 	
	 */
	private TrainingSessionDTO session;


	/**
	 * Practicer's account of Fitboard domain
	 */
	private UserAccountDTO practicer;

	/**
	 * Coach's account of Fitboard domain
	 */
	private UserAccountDTO coach;

	/**
	 * Task on which the training session view
	 * has been launched. Maybe null, ie. only 
	 * if training is managed as a not linked task. 
	 */
	private Task task;

	/**
	 * To format simple date display 
	 */
	private SimpleDateFormat dateFormat, hourFormat;
	/**
	 * To format decimal BMI value  
	 */
	private DecimalFormat bmiFormat = new DecimalFormat("##.##");

	/**
	 * Helper initializing the coach user contents of the view
	 */
	private CoachUserHelper userHelper;

	/**
	 * Font applied to the view texts
	 */
	private Typeface font;

	/**
	 * Application resources
	 */
	private Resources resources;
	/**
	 * Button element to set the followed training date on advanced selector view
	 */
	private IconButton dateButton;

	/**
	 * Indicates if the shown session is an existing session (from storage)
	 * or not. 
	 */
	private boolean existingSession = false;

	/**
	 * Button element to set the followed training start on advanced selector view 
	 */
	private IconButton startTimeButton;


	/**
	 * Button element to set the followed training end time on advanced selector view
	 */
	private IconButton endTimeButton;

	/**
	 * Selected start time of training session
	 */
	private Date startTime;

	/**
	 * Selected end time of training session
	 */
	private Date endTime;

	/**
	 * Edit zone for the followed training place on advanced selector view 
	 */
	private EditText placeField;

	/**
	 * Edit zone for the followed training goals on advanced selector view
	 */
	private EditText goalField;

	/**
	 * Edit zone for the followed training tips on advanced selector view
	 */
	private EditText tipsField;

	/**
	 * Button element to set the practicer's age 
	 */
	private Button ageButton;

	/**
	 * Button element to set the practicer's current weight
	 */
	private Button weightButton;

	/**
	 * Button element to set the practicer's current height 
	 */
	private Button heightButton;

	/**
	 * Height of practicer at the recording date (not positive if not informed)
	 */
	private int height;

	/**
	 * Weight of practicer at the recording date (not positive if not informed)
	 */
	private double weight;

	/**
	 * BMI calculated on height and weight values indicated at the recording date (0 if not informed)
	 */
	private double bmi = 0;

	/**
	 * Show the value of BMI indicator 
	 */
	private TextView bmiText;

	/**
	 * The practicer's birthday (unspecified if null)
	 */
	private Date birthday;

	/**
	 * Age of practicer at determined by the birthdate
	 * or the recording date of the tracked training session
	 * (0 if not informed)
	 */
	private int age = 0;

	/**
	 * Indicates if data displayed on the training session view has 
	 * been modified
	 */
	private boolean updated = false;

	/**
	 * When true, the date and time buttons get no click listeners, the save path skips copying the
	 * edited times into the session, and a stored session hides its delete button; onCreate sets
	 * it from the session's own flag or from the read-only intent extra.
	 */
	private boolean readOnly = false;

	/**
	 * Status buttons for the sport practice level, the health status
	 * and the difficulty level
	 */
	private HorizontalStatusButton sportStatusButton, healthStatusButton, difficultyStatusButton;

	/**
	 * Service dealing to manage training sessions attached to the tracked
	 * coach 
	 */
	private TrainingSessionsService trainingSessionsService;


	/**
	 * Saves the sport practice level picked in notifyLevelChange; onCreate creates it only after
	 * the persistence service exists, because it is built on that service.
	 */
	private PracticerProfilService practicerProfilService;

	/**
	 * Writes practicer changes (birthday, height, weight, physical feeling) to storage the moment
	 * they are picked, separately from the session save.
	 */
	private UserAccountPersistenceService userAccountPersistenceService;

	/**
	 * Indicates if the Activity must discard all changes on back pressed
	 */
	private boolean discardOnBack = true;

	/**
	 * Scale used to rate the session difficulty level
	 */
	private BorgScale difficultyScale = new BorgScale(BorgScale.SCALE_8_LEVELS_COUNT);

	/**
	 * Listen to birthday choice 
	 */
	private OnDateChangedListener birthdayListener = new OnDateChangedListener() {

		// Stores the picked birthday on the practicer account and in storage right away, then
		// refreshes the birthday field and the age label; the session's own copy of the birthday
		// is only written when the session is saved.
		@Override
		public void onDateSetted(CustomDatePicker view, GregorianCalendar date) {
			practicer.setBirthday(date.getTime());
			setUpdated(true);
			userAccountPersistenceService.updatePracticerBirthday(date.getTime(), practicer.getLoginIdentifierMailAddress());
			updateBirthday(date.getTime());
		}

	};


	/**
	 * Applies a picked start time; if it falls after the current end, the end is moved to one hour
	 * after the new start, e.g. a start of 19:30 with an end of 19:00 gives an end of 20:30, so
	 * this picker never leaves the end before the start.
	 */
	private OnTimeChangedListener startTimeListener = new OnTimeChangedListener() {

		@Override
		public void onTimeSetted(CustomTimePicker view,
				GregorianCalendar time) {
			Calendar local = Calendar.getInstance();
			local.setTimeInMillis(time.getTimeInMillis());
			startTime = local.getTime();
			if (startTime.after(endTime)) {
				// local still holds the new start at this point, so adding one hour to it gives
				// the new end.
				local.add(Calendar.HOUR_OF_DAY, 1);
				endTime = local.getTime();
			}
			setButtonTime(startTimeButton, startTime);
			setButtonTime(endTimeButton, endTime);
			syncSessionTimes();
		}

	};


	/**
	 * Accepts a picked end time only if it is not before the start; an end equal to the start is
	 * accepted because after is strict.
	 */
	private OnTimeChangedListener endTimeListener = new OnTimeChangedListener() {

		@Override
		public void onTimeSetted(CustomTimePicker view,
				GregorianCalendar time) {
			// A rejected end shows an error dialog and leaves both startTime and endTime
			// unchanged, so nothing is synced into the session.
			if (startTime.after(time.getTime())) {
				Resources rs = getResources();
				AlertDialog alert = DialogBuilder.buildCustomizedErrorDialog(
						rs.getString(R.string.training_session_impossibleTitle), 
						rs.getString(R.string.training_session_endTime_impossibleText), 
						view.getContext());

				alert.setCancelable(true);
				alert.setCanceledOnTouchOutside(true);
				alert.show();
			}

			else {
				Calendar local = Calendar.getInstance();
				local.setTimeInMillis(time.getTimeInMillis());
				endTime = local.getTime();
				setButtonTime(endTimeButton, endTime);
				syncSessionTimes();
			} 
		}

	};

	/**
	 * Applies a picked height in centimetres to the field, the practicer account and storage
	 * together, then refreshes the label and the BMI; a value of zero or less shows the default
	 * button text and clears the BMI text.
	 */
	private OnNumberSetListener heightListener = new OnNumberSetListener() {

		@Override
		public void onNumberSet(NumberPicker view, int number) {
			height = number;

			practicer.setCurrentHeight(height);
			setUpdated(true);
			userAccountPersistenceService.updatePracticerCurrentHeight(height, practicer.getLoginIdentifierMailAddress());

			if (height > 0) {
				heightButton.setText(height + " " + getResources().getString(R.string.centimetersLabel));
			}
			else {
				heightButton.setText(R.string.button_height_text);
			}
			setBMI();
		}

	};

	/**
	 * Applies a picked weight; the field, the label and the BMI are refreshed whatever storage
	 * returns.
	 */
	private OnNumberSetListener weightListener = new OnNumberSetListener() {

		@Override
		public void onNumberSet(NumberPicker view, int number) {
			weight = number;

			setUpdated(true);

			// Storage is written with the coach's weight unit setting and the session start date,
			// and the practicer account only takes the new weight when that write reports success.
			MeasureUnitDTO unit = (MeasureUnitDTO)coach.getUserSetting(
					SettingsFactory.WEIGHT_MEASURE_UNIT);

			if (userAccountPersistenceService.updatePracticerCurrentWeight(
					weight, practicer.getLoginIdentifierMailAddress(), session.getSessionStartDate(), unit)) {
				practicer.setCurrentWeight(weight);
			}

			if (number > 0) {
				weightButton.setText(number + " " + getResources().getString(R.string.kilogramsLabel));
			}
			else {
				weightButton.setText(R.string.button_weight_text);
			}
			setBMI();
		}

	};

	
	
	/**
	 * Chosen from dialog 0; it replaces both times, so any end time picked earlier is lost and the
	 * session lasts one hour again.
	 */
	private OnDateChangedListener sessionDateListener = new OnDateChangedListener() {
		/**
		 * Set the session start to the chosen date and its end
		 * one hour later, then refresh the date and time buttons
		 */
		@Override
		public void onDateSetted(CustomDatePicker view,
				GregorianCalendar date) {
			Calendar local = Calendar.getInstance();
			local.setTimeInMillis(date.getTimeInMillis());
			startTime = local.getTime();
			local.add(Calendar.HOUR_OF_DAY, 1);
			endTime = local.getTime();
			updateStartDateButton();
			setButtonTime(startTimeButton, startTime);
			setButtonTime(endTimeButton, endTime);
			syncSessionTimes();
		}

	};

	public boolean isReadOnlyMode() {
		return readOnly;
	}


	public void setReadOnlyMode(boolean readOnlyMode) {
		this.readOnly = readOnlyMode;
	}


	/**
	 * setResult alone does not close the activity; onBackPressed lets the default back handling
	 * finish it after this call.
	 */
	private void returnResult(int orderCode) {
		// return the updated model data
		Intent returnIntent = new Intent();
		returnIntent.putExtra(TrainingSessionDTO.class.getName(), session);
		returnIntent.putExtra(UserAccountDTO.class.getName(), practicer);
		returnIntent.putExtra(ExtraKeys.updatedPracticerAccountKey, isUpdated());
		setResult(orderCode, returnIntent);
	}


	/**
	 * Set text of the requested button to current 
	 * immutable instance of {@link Date} time given 
	 * as the time on the day.    
	 * @param button the requested button that must display hour and minute
	 * @param date the time to format and display 
	 */
	private void setButtonTime(IconButton button, Date date) {
		// A null button or date leaves the current label as it is, which covers an existing
		// session whose stored time is missing.
		if (button != null && date != null) {
			button.setText(hourFormat.format(date));
		}
	}


	/**
	 * Update the physical feeling of the followed training session
	 * @param feeling the new physical feeling of the practicer
	 */
	private void updatePhysicalFeeling(PhysicalFeelingDTO feeling) {
		// A null feeling changes nothing; otherwise the feeling is saved against the practicer's
		// technical identifier and the session start date before the button is refreshed.
		if (feeling != null) {
			session.setCurrentPracticerPhysicalFeeling(feeling);
			setUpdated(true);
			userAccountPersistenceService.updatePracticerCurrentPhysicalFeeling(
					feeling, practicer.getTechnicalIdentifier(), session.getSessionStartDate());
			updatePhysicalFeelingButton();
		} 
	}

	/**
	 * Update the practicer's birthday according to the new date value
	 * given 
	 * @param date a birthday date
	 */
	private void updateBirthday(Date date) {
		// A null date keeps the previous birthday but still refreshes the age label.
		if (date != null) {
			birthday = date;
		}
		updateAgeButton();
	}


	/**
	 * Set the updated state for the coach user
	 */
	private void setUpdated(boolean updated) {
		this.updated = updated;
	}


	/**
	 * Update the label and icon of the physical feeling
	 * value button 
	 */
	private void updatePhysicalFeelingButton() {
		// Without a feeling on the session nothing changes, so the button keeps the default icon
		// set in initViews.
		if (session.getCurrentPracticerPhysicalFeeling() != null) {

			Resources rs = getResources();
			String label = rs.getString(session.getCurrentPracticerPhysicalFeeling().getResourceLabelId());
			healthStatusButton.setText(label);
			healthStatusButton.setIcon(session.getCurrentPracticerPhysicalFeeling().getResourceIconId());
		}
	}


	/**
	 * Display a full confirmation dialog to ask if the followed 
	 * session must be removed  
	 */
	private void showDeleteDialog() {
		// Only a session that already has a storage identifier can be deleted; for any other
		// session no dialog is shown.
		if (session != null && session.getTechnicalIdentifier() !=null) {
			CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);

			Resources rs = getResources();
			builder.setTitle(rs.getString(R.string.deleteTrainingSession_dialog_title));
			builder.setMessage(rs.getString(R.string.deleteTrainingSession_dialog_text));
			builder.setIcon(R.drawable.ic_dialog_alert);
			builder.setCancelable(false);

			builder.setPositiveButton(R.string.deleteTrainingSession_dialog_okButton, 
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// On confirm the session is deleted, then the activity finishes with
							// RESULT_OK carrying the session, the coach and a deleted flag set to
							// true.
							dialog.cancel();
							trainingSessionsService.deleteTrainingSession(session, TrainingSessionUpdateActivity.this);
							Intent returnIntent = new Intent(Intent.ACTION_VIEW);
							returnIntent.putExtra(TrainingSessionDTO.class.getName(), session);
							returnIntent.putExtra(ExtraKeys.coachUserAccountKey, coach);
							returnIntent.putExtra(ExtraKeys.deletedTrainingSessionKey, Boolean.TRUE);
							setResult(RESULT_OK, returnIntent);
							finish();
						}

					});

			builder.setNegativeButton(
					R.string.deleteTrainingSession_dialog_cancelButton, 
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}

					});
			AlertDialog alert = builder.create();
			alert.setCanceledOnTouchOutside(false);
			alert.show();
		}	
	}


	/**
	 * Refresh practicer age display 
	 */
	private void updateAgeButton() {
		// age is computed by the person service from the birthday; a result of zero or less shows
		// the default label, and a null birthday leaves age at its last value.
		if (birthday != null) {

			age = Factory.getPersonService().getAgeInYears(birthday);

			if (age > 0) {
				ageButton.setText(age + " " + getResources().getString(R.string.yearsLabel));
			}
			else {
				ageButton.setText(R.string.button_age_text);
			}
		}
		else {
			ageButton.setText(R.string.button_age_text);
		}
	}


	private void updateStartDateButton() {
		// A null start keeps whatever label the button already shows.
		if (startTime != null) {
			dateButton.setText(this.dateFormat.format(startTime));
		}
	}


	private boolean isUpdated() {
		return updated;
	}


	private void applyHealthProblemNotifications() {
		// Each notified health problem is stamped with the session end date; it runs again
		// whenever the times or the problem list change, so the stamp follows the current end.
		List<HealthProblemDTO> notifications = session.getPracticerNotifiedHealthProblems();
		if (notifications != null && !notifications.isEmpty()) {
			for (HealthProblemDTO pb: notifications) {
				pb.setNotified(session.getSessionEndDate());
			}
		}
	}


	/**
	 * Keeps the session dates equal to the edited fields; the three time pickers call it after
	 * changing startTime or endTime, and so does the save path unless read-only.
	 */
	private void syncSessionTimes() {
		session.setSessionStartDate(startTime);
		session.setSessionEndDate(endTime);
		applyHealthProblemNotifications();
	}


	private void updateDifficultyButton() {
		// A session without a difficulty level gets the default level of difficultyScale written
		// into it, so the level is set even if the selector is never opened.
		if (session.getDifficultyLevel() == null) {
			session.setDifficultyLevel(difficultyScale.getDefaultLevel());
		}
		Resources rs = getResources();
		String label = rs.getString(DifficultyLevelRendering.getResourceLabelId(session.getDifficultyLevel()));
		difficultyStatusButton.setText(label);
	}


	private void updateSportPracticeButton() {
		String label = null;
		// The session's own timed level overrides the practicer's general level for the label, but
		// the icon only ever comes from the general level; with neither level, only the
		// chronometer icon is set.
		if (practicer.getGeneralSportPracticeLevel() != null) {
			label = resources.getString(practicer.getGeneralSportPracticeLevel().getResourceLabelId());
		}
		if (session.getTimedStatusOfSportPracticeLevel() != null ) {
			label = resources.getString(session.getTimedStatusOfSportPracticeLevel().getResourceLabelId());
		}
		if (label != null) {
			sportStatusButton.setText(label);
			if (practicer.getGeneralSportPracticeLevel() != null) {
				sportStatusButton.setIcon(practicer.getGeneralSportPracticeLevel().getResourceIconId());
			}
		}
		else {
			sportStatusButton.setIcon(R.drawable.chronometer);
		}
	}


	/**
	 * Receives a chosen difficulty level; a null level is ignored, and since only the session
	 * changes, the level reaches storage only with the session save.
	 */
	@Override
	public void notifyFeelingLevelChange(FeelingLevel feeling) {
		if (feeling != null) {
			session.setDifficultyLevel(feeling);
			updateDifficultyButton();
		}
	}


	/**
	 * Receives a chosen sport practice level; the session always records it, but the practicer's
	 * general level changes only when the profile service reports a successful save, and the OR
	 * keeps an earlier true updated flag.
	 */
	@Override
	public void notifyLevelChange(SportPracticeLevelDTO sportPracticeLevel) {
		if (sportPracticeLevel != null) {
			session.setTimedStatusOfSportPracticeLevel(sportPracticeLevel);
			boolean saved = practicerProfilService.updatePracticerCurrentSportPracticeLevel(
					sportPracticeLevel, practicer, session.getSessionStartDate());
			if (saved) {
				practicer.setGeneralSportPracticeLevel(sportPracticeLevel);
			}
			setUpdated(isUpdated() || saved);
			updateSportPracticeButton();
		}
	}


	/**
	 * Request code 1 is the health status screen started by the health button; other codes and
	 * results other than RESULT_OK are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {

		case 1 :
			if (resultCode == Activity.RESULT_OK) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Object feeling = extras.getSerializable(ExtraKeys.physicalFeelingKey);
					// The returned physical feeling is applied and stored first; its problem list
					// then replaces the session's list.
					updatePhysicalFeeling((PhysicalFeelingDTO)feeling);
					@SuppressWarnings("unchecked")
					List<HealthProblemDTO> notifications = 
						(List<HealthProblemDTO>)extras.getSerializable(ExtraKeys.healthProblemsListKey);
					// Copied into a new LinkedList so the session gets its own list, which is
					// empty when no list came back; each entry is then stamped with the session
					// end date.
					List<HealthProblemDTO> results = new LinkedList<HealthProblemDTO>();
					if (notifications != null) {
						for (HealthProblemDTO pb: notifications) {
							results.add(pb);
						}
					}
					session.setPracticerNotifiedHealthProblems(results);
					applyHealthProblemNotifications();
				}
			} 
			break;
		default :
			break;
		}
	}


	/**
	 * With discardOnBack true (a new session, or a stored one that could not be reloaded) leaving
	 * drops the session edits, yet still returns the practicer and the updated flag because picker
	 * changes were already stored. Otherwise the form is copied into the session and the session
	 * is saved.
	 */
	@Override
	public void onBackPressed() {
		if (discardOnBack) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra(UserAccountDTO.class.getName(), practicer);
			returnIntent.putExtra(ExtraKeys.updatedPracticerAccountKey, isUpdated());
			setResult(RESULT_CANCELED, returnIntent);
			finish();
		}

		else {
			if (!isReadOnlyMode()) {
				syncSessionTimes();
			}
			// Location is always overwritten with the field text, even when that text is empty.
			session.setLocation(placeField.getText().toString());
			// Each non-blank line becomes a targeted goal with a new empty theme, e.g. "Run 5k", a
			// blank line, then "Stretch" gives two goals; an empty field leaves the session's
			// current goals as they are.
			if (!goalField.getText().toString().equals("")) {
				String[] goals = goalField.getText().toString().split("\n");
				List<TrainingGoalDTO> sessionGoals = new LinkedList<TrainingGoalDTO>();
				for (int i = 0; i < goals.length; i++) {
					String goal = goals[i];
					if (!goal.trim().equals("")) {
						TrainingGoalDTO tg = new TrainingGoalDTO();
						tg.setLabel(goal);
						tg.setKind(new TrainingGoalThemeDTO());
						tg.setState(GoalDTO.Status.TARGETED_STATE);
						sessionGoals.add(tg);
					}
				}
				session.setTargetedGoals(sessionGoals);
			}
			// Tips follow the same rule: one tip per non-blank line, and an empty field keeps the
			// tips already on the session.
			if (!tipsField.getText().toString().equals("")) {
				String[] tips = tipsField.getText().toString().split("\n");
				List<String> sessionTipsList = new LinkedList<String>();
				for (int i = 0; i < tips.length; i++) {
					String tip = tips[i];
					if (!tip.trim().equals("")) {
						sessionTipsList.add(tip);
					}
				}
				session.setTips(sessionTipsList);
			} 
			// The session keeps its own snapshot of the practicer's birthday, age, height and
			// weight; a height or weight of zero or less stands for not informed, as in the
			// fields.
			session.setBirthday(birthday);
			session.setAge(age);
			session.setHeight(height);
			session.setWeight(weight);

			// Links the session to the task it was opened from, when that task has a non-empty id.
			if (task != null) {
				if (task.getId() != null && !task.getId().equals("")) {
					session.setExecutedTaskRefId(task.getId());
				}
			}

			// The save happens before the result is set, and super.onBackPressed() then finishes
			// the activity.
			trainingSessionsService.saveOrUpdateTrainingSession(session, this);
			returnResult(RESULT_OK);

			super.onBackPressed();
		}
	}


	/**
	 * Reads from the starting intent extras the practicer's account,
	 * the coach's account, the cause task, the session (reloaded from
	 * storage when it has an identifier) and the read-only flag.
	 * Without a session, a new one is created for the practicer,
	 * starting at the planned date when one is given.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		/*
		 * Request the action bar before the content layout is set
		 */
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		// resources must be set before the date formats below and before updateSportPracticeButton
		// reads labels from it.
		resources = getResources();

		// Needed before the extras are read, because a session with an identifier is reloaded
		// through this service.
		trainingSessionsService = Factory.getTrainingSessionsService(getApplicationContext());

		dateFormat = new SimpleDateFormat(resources.getString(R.string.simpleDateFormat));
		hourFormat = new SimpleDateFormat(resources.getString(R.string.simpleHourMinuteFormat2));

		Bundle data = getIntent().getExtras();
		if (data != null) {
			practicer = (UserAccountDTO)data.getSerializable(UserAccountDTO.class.getName());
			coach = (UserAccountDTO)data.getSerializable(ExtraKeys.coachUserAccountKey);
			task = (Task)data.getSerializable(ExtraKeys.causeTaskKey);
			session = (TrainingSessionDTO)data.getSerializable(TrainingSessionDTO.class.getName());
			// Only a session with a storage identifier is treated as stored; its own practicer
			// replaces the one taken from the extras.
			if (session != null && 
					session.getTechnicalIdentifier() != null) {
				practicer = session.getPracticer();
				setReadOnlyMode(session.isReadOnly());
				// The extra can only switch read-only on; a false or missing extra keeps the
				// session's own flag.
				boolean readOnly = data.getBoolean(ExtraKeys.readOnlyModeKey, false);
				if (readOnly) {
					setReadOnlyMode(readOnly);
				}
				// If storage returns no session for the identifier, the passed session is kept,
				// existingSession stays false and back still discards.
				if (session.getTechnicalIdentifier() != null) {
					TrainingSessionDTO local_session = trainingSessionsService.getTrainingSessionByID(session.getTechnicalIdentifier());
					if (local_session != null) {
						// The reloaded session takes the read-only state decided above, and from
						// here back saves instead of discarding.
						local_session.setReadOnly(isReadOnlyMode());
						session = local_session;
						existingSession = true;
						discardOnBack = false;
					} 
				}
			}
		}

		// initViews reads the practicer throughout, so without one the activity ends at once with
		// RESULT_CANCELED.
		if (practicer == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		// A new session is linked to the practicer and to the coach from the extras; the fallback
		// coach lookup below does not change the session's coach. discardOnBack stays true, so
		// back drops it unless the save button is used.
		if (session == null) {
			// Trying to create a new session for the practicer
			session = new TrainingSessionDTO();
			session.setCoachedBy(coach);
			discardOnBack = true;
			session.getCurrentState();
			session.setPracticer(practicer);
			// data cannot be null here, because a null bundle leaves the practicer null and the
			// method has already returned.
			Date plannedDate = (Date)data.getSerializable(ExtraKeys.trainingSessionPlannedDateKey);
			if (plannedDate != null) {
				session.setSessionStartDate(plannedDate);
			}
			if (task != null) {
				if (task.getId() != null && !task.getId().equals("")) {
					session.setExecutedTaskRefId(task.getId());
				}
			}
		}

		userAccountPersistenceService = Factory.getUserAccountPersistenceService(this);

		practicerProfilService = Factory.getPracticerProfilService(userAccountPersistenceService, getApplicationContext());

		// Without a coach in the extras, the coach account is looked up by the account id kept in
		// the shared preferences.
		if (coach == null) {
			coach = Factory.getCoachProfileService(userAccountPersistenceService, getApplicationContext())
					.getCoachAccount(getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, 0)
					.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, ""));
		}

		// userHelper and font must both exist before initViews, which uses them for every widget.
		userHelper = new CoachUserHelper(this, coach);

		font = TypeFaceHelper.getCoconFont(this);
		initViews();
	}


	/**
	 * Must run after onCreate has set the session, practicer, coach, resources, formats and
	 * services, since nearly every block reads one of them; each button field is assigned before
	 * the update method that draws it is called.
	 */
	private void initViews() {
		setContentView(R.layout.trainingsession_update_view);
		userHelper.setIconLevel(1);
		userHelper.initContents();

		TextView titleView = (TextView)findViewById(R.id.training_session_title);
		titleView.setTypeface(font);

		TextView placeLabel =  (TextView)findViewById(R.id.localizationTitle);
		placeLabel.setTypeface(font);

		placeField = (EditText)findViewById(R.id.training_place);
		placeField.setTypeface(font);
		if (session.getLocation() != null) {
			placeField.setText(session.getLocation());
		}

		TextView tipsLabel =  (TextView)findViewById(R.id.trainingSessionTipsTitle);
		tipsLabel.setTypeface(font);

		TextView goalLabel =  (TextView)findViewById(R.id.trainingSessionGoalsTitle);
		goalLabel.setTypeface(font);

		tipsField = (EditText)findViewById(R.id.training_tips);
		tipsField.setTypeface(font);
		if (session.getTips() != null) {
			Iterator<String> tips = session.getTips().iterator();
			StringBuffer buffer = new StringBuffer();
			// first becomes true once a tip has been written, so the newline goes only between
			// tips; null and empty tips are skipped.
			boolean first = false;
			while (tips.hasNext()) {
				String tip = tips.next();
				if (tip != null && !tip.equals("") && !tipsField.getText().toString().contains(tip)) {
					if (first)  {
						buffer.append("\n");
					}
					buffer.append(tip);
					first = true;
				}
			}
			tipsField.setText(buffer.toString());
		} 

		goalField = (EditText)findViewById(R.id.training_goal);
		goalField.setTypeface(font);
		if (session.getGoal() != null && !session.getGoal().equals("")) {
			goalField.setText(session.getGoal());
		}
		// Targeted goal labels, one per line, then replace the free goal text just set; the
		// contains check drops labels already found in that text.
		if (session.getTargetedGoals() != null && !session.getTargetedGoals().isEmpty()) { 
			Iterator<TrainingGoalDTO> sessionGoals = session.getTargetedGoals().iterator();
			StringBuffer buffer = new StringBuffer();
			boolean first = false;
			while (sessionGoals.hasNext()) {
				TrainingGoalDTO tg = sessionGoals.next();
				if (tg != null && tg.getLabel() != null && !goalField.getText().toString().contains(tg.getLabel())) {
					if (first)  {
						buffer.append("\n");
					}
					buffer.append(tg.getLabel());
					first = true;
				}
			}
			goalField.setText(buffer.toString());
		}

		TextView statusLabel =  (TextView)findViewById(R.id.currentStatusTitle);
		statusLabel.setTypeface(font);

		heightButton = (Button)findViewById(R.id.button_height);
		heightButton.setTypeface(font);
		weightButton = (Button)findViewById(R.id.button_weight);
		weightButton.setTypeface(font);

		TextView imcLabel =  (TextView)findViewById(R.id.imc_label);
		imcLabel.setTypeface(font);

		bmiText =  (TextView)findViewById(R.id.training_fitness_imc);
		bmiText.setTypeface(font);

		sportStatusButton = (HorizontalStatusButton)findViewById(R.id.sport_status_button);
		sportStatusButton.setTypeface(font);
		sportStatusButton.setButtonTitle(R.string.current_status_sport_label);
		// Opens the sport level selector with the practicer's general level preselected; the
		// handler gets this activity and the dialog it must close.
		sportStatusButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Resources rs = getResources();
				SportPracticeLevelDTO currentLevel = practicer.getGeneralSportPracticeLevel();
				List<SportPracticeLevelDTO> levels = SportPracticeMeasureReferential.getSportPracticeLevelsScale();
				SportPracticeLevelHandler adapter = 
					new SportPracticeLevelHandler(TrainingSessionUpdateActivity.this, levels);
				AlertDialog alert = DialogBuilder.buildSelectSportPracticeLevelDialog(
						rs.getString(R.string.practicerGeneralSportPractice_level_dialog_title), 
						currentLevel, 
						TrainingSessionUpdateActivity.this, 
						adapter, 
						levels);
				alert.setButton2(rs.getString(
						R.string.trainingSessionUpdateView_sportPracticeLevel_dialog_cancelButton_text), 
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						}
				);
				adapter.setToClose(alert);
				alert.show();		
			}

		});
		updateSportPracticeButton();

		healthStatusButton = (HorizontalStatusButton)findViewById(R.id.health_status_button);
		healthStatusButton.setTypeface(font);
		healthStatusButton.setButtonTitle(R.string.current_status_health_label);
		healthStatusButton.setIcon(R.drawable.good_fitness_ico);
		// Starts the health status screen with request code 1, passing both session dates, the
		// current feeling when there is one and the notified problems copied into an ArrayList,
		// which putExtra accepts as Serializable; the answer comes back in onActivityResult.
		healthStatusButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent rateIntent = new Intent(TrainingSessionUpdateActivity.this, PracticerHealthStatusActivity.class);
				rateIntent.putExtra(UserAccountDTO.class.getName(), practicer);
				rateIntent.putExtra(ExtraKeys.coachUserAccountKey, coach);
				rateIntent.putExtra(ExtraKeys.trainingSessionEndDateKey, session.getSessionEndDate());
				rateIntent.putExtra(ExtraKeys.trainingSessionStartDateKey, session.getSessionStartDate());
				if (session.getCurrentPracticerPhysicalFeeling() != null) {
					rateIntent.putExtra(ExtraKeys.physicalFeelingKey, session.getCurrentPracticerPhysicalFeeling());
				}
				List<HealthProblemDTO> notifications = session.getPracticerNotifiedHealthProblems();
				if (notifications != null && !notifications.isEmpty()) {
					ArrayList<HealthProblemDTO> output = 
						new ArrayList<HealthProblemDTO>(notifications.size());
					for (HealthProblemDTO pb: notifications) {
						output.add(pb);
					}
					rateIntent.putExtra(ExtraKeys.healthProblemsListKey, output);	
				}
				TrainingSessionUpdateActivity.this.startActivityForResult(rateIntent, 1);
			}

		});
		updatePhysicalFeelingButton();

		difficultyStatusButton = (HorizontalStatusButton)findViewById(R.id.difficulty_status_button);
		difficultyStatusButton.setTypeface(font);
		difficultyStatusButton.setButtonTitle(R.string.current_status_difficulty_label);
		difficultyStatusButton.setIcon(R.drawable.difficulty_ico);
		difficultyStatusButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A finalized session with a difficulty comment only
				// shows that comment instead of the level selector.
				if (session.getCurrentState() != null && 
						session.getCurrentState() instanceof TrainingSessionFinalizedStatus &&
						session.getDifficultyLevel() != null && 
						session.getDifficultyLevel().getComment() != null &&
						!session.getDifficultyLevel().getComment().equals("")) {
					Toast.makeText(TrainingSessionUpdateActivity.this, 
							session.getDifficultyLevel().getComment(), Toast.LENGTH_LONG).show();
				}

				else {
					Resources rs = getResources();
					FeelingLevel currentLevel = session.getDifficultyLevel();
					BorgScale scale = difficultyScale;
					DifficultyLevelHandler adapter = 
						new DifficultyLevelHandler(TrainingSessionUpdateActivity.this, scale);
					AlertDialog alert = DialogBuilder.buildSelectFeelingLevelDialog(
							rs.getString(R.string.difficulty_status_dialog_title), 
							currentLevel, 
							TrainingSessionUpdateActivity.this, 
							adapter, 
							scale);
					alert.setButton2(rs.getString(
							R.string.trainingSessionUpdateView_difficultyLevel_dialog_cancelButton_text), 
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							}
					);
					adapter.setToClose(alert);
					alert.show();		
				}
			}

		});
		updateDifficultyButton();

		// A task whose activity is a workout to prepare supplies the booking date used below as
		// the default start of a session that is not stored.
		WorkoutToPrepareActivityModel activity = null;
		if (task != null) {
			// isAssignableFrom also accepts subclasses of WorkoutToPrepareActivityModel.
			if (WorkoutToPrepareActivityModel.class.isAssignableFrom(task.getActivity().getClass())) {
				activity = (WorkoutToPrepareActivityModel)task.getActivity();
			}
		}

		dateButton = (IconButton)findViewById(R.id.training_session_date);
		dateButton.setTypeface(font);
		dateButton.setButtonTitle(R.string.date_from_title);
		dateButton.setIcon(R.drawable.time_planned_icon);

		startTimeButton = (IconButton)findViewById(R.id.training_session_starttime);
		startTimeButton.setTypeface(font);
		startTimeButton.setButtonTitle(R.string.time_from_title);
		startTimeButton.setIcon(R.drawable.time_start_icon);

		endTimeButton = (IconButton)findViewById(R.id.training_session_endtime);
		endTimeButton.setTypeface(font);
		endTimeButton.setButtonTitle(R.string.time_to_title);
		endTimeButton.setIcon(R.drawable.time_end_icon);

		// calendar starts at the current time and only matters for a session that is not stored.
		Calendar calendar = Calendar.getInstance();

		if (activity != null) {
			if (activity.getSessionBookingDateToPrepare() != null) {
				calendar.setTime(activity.getSessionBookingDateToPrepare());
				Toast.makeText(TrainingSessionUpdateActivity.this, 
						R.string.trainingSessionUpdateView_workoutToPrepareActivity_notification_text, 
						Toast.LENGTH_LONG).show();
			}
		}
		// A stored session keeps its stored times; a missing stored time leaves the matching field
		// null.
		if (existingSession) {

			if (session.getSessionStartDate() != null) {
				startTime = session.getSessionStartDate();
			}

			if (session.getSessionEndDate() != null) {
				endTime = session.getSessionEndDate();
			}

			if (session.getLocation() != null && !session.getLocation().equals("")) {
				placeField.setText(session.getLocation());
			}

			// For a stored session with a non-empty goal, this overwrites the goal field text
			// built earlier from the targeted goals.
			if (session.getGoal() != null && !session.getGoal().equals("")) {
				TextView goalView = (TextView)findViewById(R.id.training_goal); 	
				goalView.setText(session.getGoal());
			} 
		}

		else {
			// Otherwise the start is the session's planned date, else the booking date, else now,
			// and the end is one hour later, e.g. a planned 18:00 gives 18:00 to 19:00.
			if (session.getSessionStartDate() != null) {
				calendar.setTimeInMillis(session.getSessionStartDate().getTime());
			}
			startTime = calendar.getTime();
			// The session gets clones here, so these first dates are not the same instances as
			// startTime and endTime.
			session.setSessionStartDate((Date)startTime.clone());
			calendar.add(Calendar.HOUR_OF_DAY, 1);
			endTime = calendar.getTime();
			session.setSessionEndDate((Date)endTime.clone());
		}

		updateStartDateButton();
		setButtonTime(startTimeButton, startTime);
		setButtonTime(endTimeButton, endTime);

		ageButton = (Button)findViewById(R.id.button_age);
		ageButton.setTypeface(font);

		// The birthday comes from the session snapshot first, then from the session's practicer,
		// then from the practicer in the extras.
		birthday = session.getBirthday();
		if (birthday == null) {
			if (session.getPracticer() !=  null) {
				birthday = session.getPracticer().getBirthday();
			}
			if (birthday == null && practicer != null) {
				birthday = practicer.getBirthday();
			}
		}

		if (birthday != null) {
			updateBirthday(birthday);
		}

		Integer number;

		// Height follows the same order, with -1 meaning not informed; a practicer height of zero
		// or less falls through to the next source.
		if (session.getHeight() != null) {
			height = session.getHeight();
		}
		else {
			height = -1;
		}

		if (height <= 0) {
			if (session.getPracticer() != null) {
				number = session.getPracticer().getCurrentHeight();
			}
			else {
				number = null;
			}

			if (number == null || number <= 0) {
				if (practicer != null) {
					number = practicer.getCurrentHeight();
				}
			}

			if (number != null) {
				height = number.intValue();
			}
		}

		if (height > 0) {
			heightButton.setText(height + " " + resources.getString(R.string.centimetersLabel));
		}

		// Weight follows the same order, but any non-null practicer weight is taken, and intValue
		// drops its decimals, e.g. 72.6 becomes 72; a weight read from the session is kept as is.
		if (session.getWeight() != null) {
			weight = session.getWeight();
		}
		else {
			weight = -1;
		}

		if (weight <= 0) {
			Double weightNumber;
			if (session.getPracticer() !=  null) {
				weightNumber = session.getPracticer().getCurrentWeight();
			}
			else {
				weightNumber = null;
			}

			if (weightNumber == null) { 
				if (practicer != null) {
					weightNumber = practicer.getCurrentWeight();
				}
			}

			if (weightNumber != null) {
				weight = weightNumber.intValue();
			}
		}

		if (weight > 0) {
			weightButton.setText(weight + " " + resources.getString(R.string.kilogramsLabel));
		}

		// Runs after height and weight are both resolved, so the BMI matches the values just
		// loaded.
		setBMI();

		// In read-only mode the date and time buttons get no listener, while age, height and
		// weight stay editable.
		if (!isReadOnlyMode()) {
			
			dateButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The ids match the cases in onCreateDialog: 0 date, 1 start, 2 end, 3
					// birthday, 4 height, 5 weight.
					showDialog(0);	
				}

			});

			startTimeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(1);
				}

			});

			endTimeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(2);
				}

			});
		}
		
		ageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(3);
			}

		});

		heightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(4);
			}

		});

		weightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(5);
			}

		});


		Button cancelButton = (Button)findViewById(R.id.button_cancel_session);
		// Cancel finishes with RESULT_CANCELED and an intent with no extras, unlike back with
		// discardOnBack, which still returns the practicer.
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent(Intent.ACTION_VIEW);
				TrainingSessionUpdateActivity.this.setResult(RESULT_CANCELED, returnIntent);
				TrainingSessionUpdateActivity.this.finish();
			}

		});

		Button saveButton = (Button)findViewById(R.id.button_save_session);
		// Saving reuses the back path with discardOnBack false, so both end in the same save and
		// result.
		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				discardOnBack = false;
				onBackPressed();
			}

		});

		// Delete is offered only for a stored session that is not read-only; the save button is
		// shown in both branches.
		if (existingSession) {
			Button deleteButton = (Button)findViewById(R.id.button_delete_session);

			saveButton.setVisibility(View.VISIBLE);

			if (isReadOnlyMode()) {
				deleteButton.setVisibility(View.GONE);
			}
			else {
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDeleteDialog();
					}

				});

			}
		}
		else {
			saveButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Android calls this the first time showDialog is used with an id and then reuses that managed
	 * dialog, so the start, end, birthday, height and weight passed here are the values at its
	 * first opening; an unknown id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		Calendar tunedCalendar = Calendar.getInstance();

		switch (id) {
		case 0:

			tunedCalendar.setTimeInMillis(startTime.getTime());
			Calendar current = Calendar.getInstance();
			// Passed as the lowest and highest selectable years, e.g. from 100 years back up to
			// the current year.
			int minYear = (current.get(Calendar.YEAR) - 100);
			int maxYear = current.get(Calendar.YEAR);

			WorkoutToPrepareActivityModel taskSpecificSession = null;
			// The booking hint comes from the launching task, or else from the task stored under
			// the session's executed task reference.
			if (task != null) { 
				if (WorkoutToPrepareActivityModel.class.isAssignableFrom(task.getActivity().getClass())) {
					taskSpecificSession = (WorkoutToPrepareActivityModel)task.getActivity();
				}
			} 
			else if (session.getExecutedTaskRefId() != null && !session.getExecutedTaskRefId().equals("")) {
				Task linkedTask = Factory.getTaskPersistenceService(this).findByRefId(session.getExecutedTaskRefId());
				if (linkedTask != null) {
					if (WorkoutToPrepareActivityModel.class.isAssignableFrom(linkedTask.getActivity().getClass())) {
						taskSpecificSession = (WorkoutToPrepareActivityModel)linkedTask.getActivity();
					}
				}
			}

			String taskDate = null;
			if (taskSpecificSession != null) {
				if (taskSpecificSession.getSessionBookingDateToPrepare() != null) {
					// Formats the booking day as a weekday name in the device locale, e.g.
					// Tuesday, for the hint text.
					SimpleDateFormat sdf = 
						new SimpleDateFormat("EEEE", getResources().getConfiguration().locale);
					taskDate = getResources().getString(R.string.trainingSessionUpdateView_taskDateInformation_text, sdf.format(taskSpecificSession.getSessionBookingDateToPrepare()));
				}
			}

			Resources rs = getResources();
			dialog = DialogBuilder.buildSelectDateDialog(
					rs.getString(R.string.trainingSessionUpdateView_workoutDate_dialog_title),
					tunedCalendar, 
					this, 
					R.drawable.time_planned_icon,
					sessionDateListener, 
					true,
					minYear,
					maxYear,
					taskDate);

			dialog.setCanceledOnTouchOutside(true);

			break;

		case 1: 

			tunedCalendar.setTimeInMillis(startTime.getTime());

			dialog = DialogBuilder.buildSelectTimeDialog(
					getResources().getString(R.string.trainingSessionUpdateView_workoutStart_dialog_title),
					tunedCalendar,
					this, 
					R.drawable.time_start_icon,
					startTimeListener,
					true
			);

			dialog.setCanceledOnTouchOutside(true);

			break;

		case 2: 

			tunedCalendar.setTimeInMillis(endTime.getTime());

			dialog = DialogBuilder.buildSelectTimeDialog(
					getResources().getString(R.string.trainingSessionUpdateView_workoutEnd_dialog_title), 
					tunedCalendar,
					this, 
					R.drawable.time_end_icon,
					endTimeListener,
					true
			);

			dialog.setCanceledOnTouchOutside(true);;	

			break;

		case 3:

			// The birthday picker opens on the known birthday, or on the session start when none
			// is set.
			if (birthday != null) {
				tunedCalendar.setTimeInMillis(birthday.getTime());
			}
			else {
				tunedCalendar.setTimeInMillis(startTime.getTime());
			}

			Calendar now = Calendar.getInstance(); 
			int minAgeYear = (now.get(Calendar.YEAR) - 100);
			int maxAgeYear = now.get(Calendar.YEAR);

			dialog = DialogBuilder.buildSelectDateDialog(
					getResources().getString(R.string.training_session_birthdate_title),
					tunedCalendar, 
					this, 
					R.drawable.birthday,
					this.birthdayListener, 
					true,
					minAgeYear,
					maxAgeYear,
					(String)null);

			dialog.setCanceledOnTouchOutside(true);

			break;

		case 4:

			// Starts on the average height unless a height is known; the minimum and maximum come
			// from the same referential.
			int defaultHeight = DefaultMeasureReferential.getAveragePracticerHeight();
			if (height > 0) {
				defaultHeight = height;
			}
			dialog = DialogBuilder.buildSelectNumberDialog(
					getResources().getString(R.string.training_session_selectHeight_text),
					null,
					defaultHeight,
					DefaultMeasureReferential.getMinimumPracticerHeight(),
					DefaultMeasureReferential.getMaximumPracticerHeight(),
					this,
					R.drawable.height_measuring,
					this.heightListener,
					true
			);

			dialog.setCanceledOnTouchOutside(true);
			break;

		case 5:

			// The weight is cast to int because this number dialog takes whole values.
			int defaultWeight = DefaultMeasureReferential.getAveragePracticerWeight();
			if (weight > 0) {
				defaultWeight = (int)weight;
			}
			dialog = DialogBuilder.buildSelectNumberDialog(
					getResources().getString(R.string.training_session_selectWeight_text),
					null,
					defaultWeight,
					DefaultMeasureReferential.getMinimumPracticerWeight(),
					DefaultMeasureReferential.getMaximumPracticerWeight(),
					this,
					R.drawable.scale,
					this.weightListener,
					true
			);

			dialog.setCanceledOnTouchOutside(true);
			break;
		}

		return dialog;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.trainingsessionupdate_view_menu, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The two history items open the practicer screen on the health or body mass index panel;
		// any other item goes to the default handling.
		boolean result = true;
		switch (item.getItemId()) {
		
		case R.id.display_physicalcondition_history : 
			Intent phc = new Intent(this, PracticerUpdateActivity.class);
			phc.putExtra(UserAccountDTO.class.getName(), practicer);
			phc.putExtra(ExtraKeys.coachUserAccountKey, coach);
			phc.putExtra(ExtraKeys.practicerUpdateViewPanelToDisplayKey, ExtraKeys.healthHistoryKey);
			phc.setAction(Intent.ACTION_VIEW);
			startActivity(phc);
			break;
		case R.id.display_bodymassindex_history : 
			Intent history = new Intent(this, PracticerUpdateActivity.class);
			history.putExtra(UserAccountDTO.class.getName(), practicer);
			history.putExtra(ExtraKeys.coachUserAccountKey, coach);
			history.putExtra(ExtraKeys.practicerUpdateViewPanelToDisplayKey, ExtraKeys.bodyMassIndexHistoryKey);
			history.setAction(Intent.ACTION_VIEW);
			startActivity(history);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}


	/**
	 * Fill the BMI attribute value means that both the height and the weight 
	 * values have to be available.
	 * 
	 */
	public void setBMI(){
		// The BMI needs both measures; with either at zero or less the text is cleared and bmi
		// keeps its last value. bmiFormat shows at most two decimals, e.g. 22.857 becomes 22.86.
		if (height <= 0 || weight <= 0) {
			bmiText.setText("");
		}
		else {
			bmi = Factory.getMeasuresService().getBMI(height, weight);
			bmiText.setText(bmiFormat.format(bmi));
		}
	}

}
