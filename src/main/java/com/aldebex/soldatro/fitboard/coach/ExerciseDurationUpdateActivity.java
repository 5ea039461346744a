/*
 * Edits one duration-based exercise received through the intent extras and hands the modified
 * object back to the caller as the activity result. onCreate reads the exercise, fills the missing
 * measures with defaults through the refresh methods, and wires buttons, text watchers and picker
 * dialogs that write straight into the shared exercise field. A chronometer driven by four
 * listeners (start, pause, stop, reset) swaps the click handler of one start/reset button to
 * measure the executed duration. In read-only mode the delete button, the picker dialogs and the
 * chronometer controls are disabled or hidden, and the save button becomes a close button. Leaving
 * through back or save returns RESULT_OK with the exercise, while the delete dialog returns it
 * with a deletion flag.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldebex.soldatro.core.utils.monitoring.DifficultyLevelRendering;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.coach.widget.DialogBuilder;
import com.aldebex.soldatro.fitboard.coach.widget.NumberPicker;
import com.aldebex.soldatro.fitboard.coach.widget.OnNumberSetListener;
import com.aldebex.soldatro.fitboard.coach.widget.SpeedPickerDialog;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.DifficultyLevelHandler;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.FeelingLevelListener;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.BorgScale;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FeelingLevel;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithDurationDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.SpeedDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.VelocityDTO;
import com.aldebex.soldatro.fitboard.core.utils.TimeConverter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.ExtraKeys;

/**
 * Feeling-level changes come back through notifyFeelingLevelChange, which the selection dialog's
 * handler calls with this activity as the listener.
 */
public class ExerciseDurationUpdateActivity extends Activity implements FeelingLevelListener {

	private Button durationButton;
	private Button velocityButton;
	/**
	 * Single mutable object that every watcher, picker listener and chronometer listener writes
	 * into; it is also what is returned in the result intent.
	 */
	private ExerciseWithDurationDTO exercise;
	/**
	 * One eight-level scale instance is shared by the selection dialog, its handler and the
	 * default level applied in refreshFeelingLevel.
	 */
	private BorgScale feelingScale = new BorgScale(BorgScale.SCALE_8_LEVELS_COUNT);
	private Button feelingButton;
	private EditText difficultyText;
	private EditText tipsText;
	/**
	 * Read from the extras before any listener is wired; it decides which controls get click
	 * handlers and which are hidden.
	 */
	private boolean readOnly = false;
	private TextView exerciseLabel;
	private CoachUserHelper coachUserHelper;
	private UserAccountDTO userAccount;

	private DecimalFormat durationFormat = new DecimalFormat("###,##");
	/**
	 * English symbols force '.' as the decimal separator, so the formatted speed can be split on a
	 * dot in onCreateDialog whatever the device locale is.
	 */
	private DecimalFormat speedFormat = new DecimalFormat("###.#", new DecimalFormatSymbols(Locale.ENGLISH));

	@Override
	protected void onCreate(final Bundle inState) {
		super.onCreate(inState);

		// The custom title feature must be requested before setContentView, and the title layout
		// can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// Set the content view
		setContentView(R.layout.exerciseduration_update_view);

		// Set the custom title
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);

		feelingButton = (Button) findViewById(R.id.button_physicalFeelingLevel);
		difficultyText = (EditText) findViewById(R.id.exerciceUpdatePhysicalFeelingText);
		tipsText = (EditText) findViewById(R.id.exercise_tips);

		// get elements and components
		durationButton = (Button) findViewById(R.id.exerciseDurationUpdate_durationToExecute);
		// Several of these widget fields are declared near the end of the class, next to the
		// chronometer fields.
		speedButton = (Button) findViewById(R.id.exerciseDurationUpdate_speedToExecute);
		velocityButton = (Button) findViewById(R.id.exerciseDurationUpdate_velocityToExecute);
		heartRateButton = (Button) findViewById(R.id.exerciseDurationUpdate_FCMaxtoExecute);

		// get exercise and options from intent extras
		Bundle extras = this.getIntent().getExtras();
		boolean hasExerciseObject = false;
		if (extras != null) {

			// Exercises with no velocity get a zero velocity here, before any refresh runs; a
			// label equal to the quoted text, ignoring case, also gets the percent-slope unit key.
			exercise = (ExerciseWithDurationDTO) extras.getSerializable(ExtraKeys.updatedExerciseKey);
			if ( exercise != null && exercise.getVelocityToMaintain() == null ) {
		    	VelocityDTO velocity = new VelocityDTO(new Integer(0));
		    	// set (additional) value for treadmill exercise: need to display percent slope unit
		    	if (exercise.getLabel()!=null && exercise.getLabel().equalsIgnoreCase("Tapis de course")) {
		    		velocity.setUnitKeyName(R.string.exercise_velocity_unitKey_percent_slope);
		    	}
		    	exercise.setVelocityToMaintain(velocity);
		    }

			// Missing keys fall back to editable mode; the account may be null and is passed as is
			// to CoachUserHelper.
			this.readOnly = extras.getBoolean(ExtraKeys.readOnlyModeKey, false);
			this.userAccount = (UserAccountDTO) extras.getSerializable(ExtraKeys.coachUserAccountKey);

			hasExerciseObject = exercise != null;
		}
		// Without an exercise nothing below could work, so the activity shows a short message and
		// finishes before touching any view that depends on it.
		if (!hasExerciseObject) {
			Toast.makeText(this, "Impossible exercise duration update view display about unknown exercise !",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		coachUserHelper = new CoachUserHelper(this, this.userAccount);
		coachUserHelper.initContents();

		exerciseLabel = (TextView) findViewById(R.id.exercise_label);
		exerciseLabel.setText(exercise.getLabel());

		// add delete button
		Button deleteButton = (Button) findViewById(R.id.button_delete_exercise);
		if (readOnly) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					confirmDelete();
				}
			});
		}

		// add save and close button
		Button saveButton = (Button) findViewById(R.id.button_save_exercise);
		// In read-only mode the same button only closes, but it still goes through onBackPressed
		// and so still returns the exercise with RESULT_OK.
		if (readOnly) {
			saveButton.setText(R.string.button_close_session);
		}

		saveButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}
		});

		durationEdit = (EditText) findViewById(R.id.exerciceDurationUpdateEdit);
		// This watcher is attached before the chronometer block below calls durationEdit.setText,
		// so that call also runs it and stores the same value again.
		durationEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Only a non-empty text that parses to a value above zero is stored; "0", negative
				// numbers and unparsable text leave the previous executed duration in place.
				// Clearing the field, as startListener does, therefore does not clear the
				// exercise's duration.
				if (s.length() > 0) {
					try {
						Double durationInput = Double.valueOf(s.toString());
						if (durationInput > 0) {
							exercise.setExecutedDurationInMinutes(durationInput);
						}
					} catch (Exception e) {
						// error occurs about edited text not a valid double
					}
				}
			}
		});

		// Non-empty tips are joined with newlines, skipping any tip already contained in the
		// field's current text; for tips ["Warm up", "", "Breathe"] the field gets "Warm
		// up\nBreathe".
		if (exercise.getTips() != null) {
			Iterator<String> tipsIte = exercise.getTips().iterator();
			StringBuffer buff = new StringBuffer();

			boolean notFirst = false;
			while (tipsIte.hasNext()) {
				String tip = tipsIte.next();
				if (tip != null && !tip.equals("") && !tipsText.getText().toString().contains(tip)) {
					if (notFirst) {
						buff.append("\n");
					}
					buff.append(tip);
					notFirst = true;
				}
			}
			// setText here runs before the tips watcher is attached further down, so loading the
			// tips does not rewrite exercise.setTips.
			tipsText.setText(buff.toString());
		}

		// These calls both fill null measures with defaults and draw the button texts, so they
		// must run before the click listeners below can open dialogs that read those measures.
		refreshPlannedDuration();
		refreshSpeed();
		refreshVelocity();
		refreshHeartRate();
		refreshDifficultyText();
		refreshFeelingLevel();

		// Picker buttons get no listener in read-only mode, so their dialogs can never be opened
		// there.
		if (!readOnly) {
			durationButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(final View v) {
					showDialog(DIALOG_DURATION_KEY);
				}
			});

			speedButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(final View v) {
					showDialog(DIALOG_SPEED_KEY);
				}
			});

			velocityButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(final View v) {
					showDialog(DIALOG_VELOCITY_KEY);
				}
			});

			heartRateButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(final View v) {
					showDialog(DIALOG_HEART_RATE_KEY);
				}
			});
		}

		// Attached after refreshDifficultyText has set the initial text, so the loaded description
		// is not written back; every later edit, including clearing the field, is copied into the
		// exercise.
		difficultyText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				exercise.setDifficultyDescribes(s.toString());
			}
		});

		// The feeling button stays clickable even in read-only mode.
		feelingButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				// build and display a selection dialog
				Resources resources = getResources();
				FeelingLevel currentFeelingLevel = exercise.getFeeledDifficultyLevel();

				// The handler receives this activity as its FeelingLevelListener, so a selected
				// radio level ends up in notifyFeelingLevelChange.
				DifficultyLevelHandler radioHandler = new DifficultyLevelHandler(ExerciseDurationUpdateActivity.this, feelingScale);
				AlertDialog dialog = DialogBuilder.buildSelectFeelingLevelDialog(resources
						.getString(R.string.exerciseUpdate_difficultyLevel_dialog_title), currentFeelingLevel,
						ExerciseDurationUpdateActivity.this, radioHandler, feelingScale);
				dialog.setButton2(resources.getString(R.string.exerciseUpdate_difficultyLevel_dialog_cancelButton_text),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

				// let the handler close the dialog once a level is selected
				radioHandler.setToClose(dialog);

				// Display the dialog
				dialog.show();
			}
		});

		tipsText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// An emptied field is ignored, so the exercise keeps its last non-empty list of
				// tips; otherwise each non-blank line becomes one tip, blank lines dropped.
				if (!s.toString().equals("")) {
					String[] tipsArray = s.toString().split("\n");
					List<String> tips = new LinkedList<String>();
					for (int i = 0; i < tipsArray.length; i++) {
						String s2 = tipsArray[i];
						if (!s2.trim().equals("")) {
							tips.add(s2);
						}
					}
					exercise.setTips(tips);
				}
			}
		});
		
		chronometer = (Chronometer) findViewById(R.id.exercise_duration_chronometerCounter);
		startResetButton = (Button) findViewById(R.id.button_start_reset_exercise);
		stopButton = (Button) findViewById(R.id.button_stop_exercise);
		
		// Both branches show a stored finite executed duration on the chronometer and in the edit
		// field; for 2.5 minutes the millisecond value is the converted seconds times 1000, passed
		// to TimeConverter for the chronometer text.
		if ( readOnly ) {
			// fill in duration fields (chronometer is not running but set fixed value) 
			if (exercise.getExecutedDurationInMinutes() != null &&
					!exercise.getExecutedDurationInMinutes().isInfinite() &&
					!exercise.getExecutedDurationInMinutes().isNaN() &&
					exercise.getExecutedDurationInMinutes().longValue() != Double.doubleToLongBits(Double.POSITIVE_INFINITY)) {
				Double executeDuration = exercise.getExecutedDurationInMinutes();
				// The double-to-long cast drops any fraction of a millisecond.
				Long durationMillis = new Long((long)(TimeConverter.convertMinutesToSeconds(executeDuration.doubleValue()) * 1000));
				String formatDuration = TimeConverter.formatChronometerDuration(durationMillis);
				this.chronometer.setText( formatDuration );
				this.durationEdit.setText(executeDuration.toString());
			}

			this.startResetButton.setVisibility(View.INVISIBLE);
			this.stopButton.setVisibility(View.INVISIBLE);
		} else {
			// fill in duration fields (chronometer is not running)
			if (exercise.getExecutedDurationInMinutes() != null &&
					!exercise.getExecutedDurationInMinutes().isInfinite() &&
					!exercise.getExecutedDurationInMinutes().isNaN() &&
					exercise.getExecutedDurationInMinutes().longValue() != Double.doubleToLongBits(Double.POSITIVE_INFINITY)) {
				Double executeDuration = exercise.getExecutedDurationInMinutes();
				Long durationMillis = new Long((long)(TimeConverter.convertMinutesToSeconds(executeDuration.doubleValue()) * 1000));
				String formatDuration = TimeConverter.formatChronometerDuration(durationMillis);
				this.chronometer.setText( formatDuration );
				this.durationEdit.setText(executeDuration.toString());
				
				this.startResetButton.setVisibility(View.VISIBLE);
				this.startResetButton.setText(R.string.exerciseDurationUpdate_resetButton_text);
				this.startResetButton.setTextColor(this.getResources().getColor(R.color.white));
				this.startResetButton.setBackgroundResource(R.color.exercice_default_button_selector);
				// An existing executed duration starts the chronometer in the stopped state, so
				// the only action offered is reset.
				this.startResetButton.setOnClickListener(this.resetListener);
				startResetButton.invalidate();
				
				this.stopButton.setVisibility(View.INVISIBLE);
			} else {
				// With no executed duration, the chronometer starts fresh and the stop button
				// stays hidden until start is pressed.
				this.startResetButton.setOnClickListener(this.startListener);
				this.stopButton.setOnClickListener(this.stopListener);
				this.stopButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void refreshDifficultyText() {
		// refresh difficulty text
		if (exercise.getDifficultyDescribes() != null) {
			this.difficultyText.setText(exercise.getDifficultyDescribes());
		}
	}

	/**
	 * The result is set before super.onBackPressed finishes the activity, so the caller receives
	 * the edited exercise.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult(RESULT_OK);
		super.onBackPressed();
	}

	private void finishWithResult(int resultStatus) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra(ExerciseDTO.class.getName(), exercise);
		// The account is copied from the incoming intent under the class-name key, not under
		// ExtraKeys.coachUserAccountKey read in onCreate, so it is null in the result when the
		// caller only used the latter key.
		resultIntent.putExtra(UserAccountDTO.class.getName(), getIntent().getSerializableExtra(UserAccountDTO.class.getName()));
		setResult(resultStatus, resultIntent);
	}

	/**
	 * A null level is replaced by the scale's default; the second check still guards the case
	 * where that default is itself null, leaving the button text as it was.
	 */
	private void refreshFeelingLevel() {
		if (exercise.getFeeledDifficultyLevel() == null) {
			// assign default scale level to exercise object
			exercise.setFeeledDifficultyLevel(feelingScale.getDefaultLevel());
		}
		if (exercise.getFeeledDifficultyLevel() != null) {
			Resources resources = getResources();
			feelingButton.setText(resources.getString(R.string.exerciseUpdate_experienced_difficulty_text) + " "
					+ resources.getString(DifficultyLevelRendering.getResourceLabelId(exercise.getFeeledDifficultyLevel())));
		}
	}

	/**
	 * Null selections are ignored, so the previous level and button text stay.
	 */
	public void notifyFeelingLevelChange(FeelingLevel feelingLevel) {
		if (feelingLevel != null) {
			exercise.setFeeledDifficultyLevel(feelingLevel);
			refreshFeelingLevel();
		}
	}

	/**
	 * Android's managed dialogs call this only the first time a given id is shown and reuse the
	 * dialog afterwards, so the initial values computed here reflect the exercise at that first
	 * show.
	 */
	protected Dialog onCreateDialog(final int dialogId) {
		Dialog dialog;

		switch (dialogId) {

		case DIALOG_DURATION_KEY:
			Double plannedDuration = exercise.getPlannedDurationInMinutes();
			int valueDuration = 30; // default value
			// Planned durations under one minute fall back to 30; the picker range is 1 to 300
			// minutes.
			if (plannedDuration != null && plannedDuration.intValue() > 0) {
				valueDuration = plannedDuration.intValue();
			}
			// build dialog with extra params: icon
			dialog = DialogBuilder.buildSelectNumberDialog(
					getResources().getString(R.string.exerciseDurationUpdate_duration_dialog_title),
					getResources().getString(R.string.exerciseDurationUpdate_duration_dialog_unitName), valueDuration, 1,
					300, this, R.drawable.ic_dialog_info, durationPickerListener, true);
			break;

		case DIALOG_SPEED_KEY:
			// getSpeedToMaintain is non-null here because refreshSpeed ran in onCreate.
			Double speedValue = exercise.getSpeedToMaintain().getSpeedValue();
			int decimalIntegerSpeed = 1;
			int decimalSpeed = 5;
			// default value = 1.5
			if (speedValue != null && speedValue.intValue() > 0) {
				// For 12.3 the text is "12.3", giving 12 and 3; for 8.0 the pattern drops the zero
				// fraction, so the text is "8" and the decimal part becomes 0.
				String speedString = speedFormat.format(speedValue.doubleValue());
				String[] strs = speedString.split("\\.");
				decimalIntegerSpeed = Integer.parseInt(strs[0]);
				decimalSpeed = strs.length > 1 ? Integer.parseInt(strs[1]) : 0;
			}

			// speed picker with integer part, decimal part and current unit
			dialog = new SpeedPickerDialog(this, speedPickerListener, getResources().getString(
					R.string.exerciseDurationUpdate_speed_dialog_title), android.R.drawable.ic_dialog_info,
					decimalIntegerSpeed, 1, 100, decimalSpeed, 0, 9, getResources().getString(
							exercise.getSpeedToMaintain().getUnitKeyName()));
			break;

		case DIALOG_VELOCITY_KEY:

			// set default value: 0
			Integer velocityValue = exercise.getVelocityToMaintain().getPowerValue();
			int valueVelocity = 0;
			if (velocityValue != null && velocityValue.intValue() > 0) {
				valueVelocity = velocityValue;
			}
			
			// set max value: 700 (in watts)
			// else default special treadmill exercise with max value to 90 (in % incline)
			int maxValueVelocity;
			String unitVelocity;
			// Here the label is compared with a string resource, while onCreate compares it with a
			// literal; only a match with the resource switches the range to 0-90 with the
			// percent-slope unit, otherwise it is 0-700 watts.
			if (exercise.getLabel().equalsIgnoreCase(getResources().getString(R.string.exercice_duration_treadmill_label))) {
				maxValueVelocity = 90;
				unitVelocity = getResources().getString(R.string.exercise_velocity_unitKey_percent_slope);
			} else {
				maxValueVelocity = 700;
				unitVelocity = getResources().getString(R.string.exercise_velocity_unitKey_watt);
			}

			dialog = DialogBuilder.buildSelectNumberDialog(
					getResources().getString(R.string.exerciseDurationUpdate_velocity_dialog_title), unitVelocity,
					valueVelocity, 0, maxValueVelocity, this, R.drawable.ic_dialog_info, velocityPickerListener, true);
			break;

		case DIALOG_HEART_RATE_KEY:
			// Usually non-null because refreshHeartRate set a zero default; the picker range is 0
			// to 300.
			HeartRateDTO heartRateToExce = exercise.getMaxHeartRateLevelToMaintain();
			int heartRatevalue = 0; // default value
			if (heartRateToExce != null) {
				heartRatevalue = heartRateToExce.getBeatsPerMinuteCount();
			}

			dialog = DialogBuilder.buildSelectNumberDialog(
					getResources().getString(R.string.exerciseDurationUpdate_fcmax_dialog_title),
					getResources().getString(R.string.exerciseDurationUpdate_fcmax_dialog_unitName), heartRatevalue, 0,
					300, this, R.drawable.ic_dialog_info, heartRatePickerListener, true);
			break;

		default:
			dialog = super.onCreateDialog(dialogId);
		}

		return dialog;
	}

	private void refreshHeartRate() {
		// set default values
		if (exercise.getMaxHeartRateLevelToMaintain() == null) {
			exercise.setMaxHeartRateLevelToMaintain(new HeartRateDTO(0));
		}

		// A value of 0 leaves the button with its previous text, so picking 0 after a positive
		// value does not visibly reset the button.
		if (exercise.getMaxHeartRateLevelToMaintain().getBeatsPerMinuteCount() > 0) {
			heartRateButton.setText(exercise.getMaxHeartRateLevelToMaintain().getBeatsPerMinuteCount() + " "
					+ getResources().getString(R.string.exerciseDurationUpdate_fcmax_dialog_unitName));
		}
	}

	/**
	 * A picked velocity replaces the whole object with a new VelocityDTO and no unit key is set on
	 * it here, so any unit key put on the previous object in onCreate is not copied over.
	 */
	private OnNumberSetListener velocityPickerListener = new OnNumberSetListener() {

		public void onNumberSet(final NumberPicker picker, final int number) {
			VelocityDTO velocityDTO = new VelocityDTO(new Integer(number));
			exercise.setVelocityToMaintain(velocityDTO);
			refreshVelocity();
		}
	};

	private OnNumberSetListener heartRatePickerListener = new OnNumberSetListener() {

		public void onNumberSet(final NumberPicker picker, final int number) {
			HeartRateDTO heartRateDto = new HeartRateDTO(number);
			exercise.setMaxHeartRateLevelToMaintain(heartRateDto);
			refreshHeartRate();
		}
	};

	private void refreshVelocity() {

		// set default values
		if (exercise.getVelocityToMaintain() == null) {
			VelocityDTO velocityDTO = new VelocityDTO(new Integer(0));
			exercise.setVelocityToMaintain(velocityDTO);
		}

		VelocityDTO velocityToExce = exercise.getVelocityToMaintain();
		// Default-locale format with at most one fraction digit, so the separator shown depends on
		// the device locale.
		NumberFormat decimalFormat = NumberFormat.getInstance();
		decimalFormat.setMaximumFractionDigits(1);

		if (velocityToExce.getPowerValue() != null) {
			velocityButton.setText(decimalFormat.format(velocityToExce.getPowerValue()) + " "
					+ getResources().getString(velocityToExce.getUnitKeyName()));
		}

		// assign this measure to appropriate exercice duration
		exercise.setAppliedVelocity(velocityToExce);
	}

	private void refreshSpeed() {

		// set default values
		if (exercise.getSpeedToMaintain() == null) {
			SpeedDTO speedDTO = new SpeedDTO(new Double(0));
			exercise.setSpeedToMaintain(speedDTO);
		}

		SpeedDTO speedToExce = exercise.getSpeedToMaintain();
		NumberFormat decimalFormat = NumberFormat.getInstance();
		decimalFormat.setMaximumFractionDigits(1);

		if (speedToExce.getSpeedValue() != null) {
			speedButton.setText(decimalFormat.format(speedToExce.getSpeedValue()) + " "
					+ getResources().getString(speedToExce.getUnitKeyName()));
		}

		// assign this measure to appropriate exercice duration
		exercise.setExecutedSpeed(speedToExce);
	}

	private SpeedPickerDialog.OnNumberSetListener speedPickerListener = new SpeedPickerDialog.OnNumberSetListener() {

		// The unit arrives as the displayed text and is matched case-insensitively against the
		// localized names of the three unit keys; when none matches, no unit key is set on the new
		// SpeedDTO.
		public void onNumberSet(final NumberPicker picker, final Double number, final String unit) {
			SpeedDTO speedDTO = new SpeedDTO(number);
			if (unit.equalsIgnoreCase(getResources().getString(SpeedDTO.KmByHourUnitKey))) {
				speedDTO.setUnitKeyName(SpeedDTO.KmByHourUnitKey);
			} else if (unit.equalsIgnoreCase(getResources().getString(SpeedDTO.RPMUnitKey))) {
				speedDTO.setUnitKeyName(SpeedDTO.RPMUnitKey);
			} else if (unit.equalsIgnoreCase(getResources().getString(SpeedDTO.SPMUnitKey))) {
				speedDTO.setUnitKeyName(SpeedDTO.SPMUnitKey);
			}
			exercise.setSpeedToMaintain(speedDTO);
			refreshSpeed();
		}
	};

	private OnNumberSetListener durationPickerListener = new OnNumberSetListener() {

		public void onNumberSet(final NumberPicker picker, final int number) {
			// The picker returns whole minutes, so planned durations chosen here are always
			// integral.
			Double durationDouble = new Double(number);
			exercise.setPlannedDurationInMinutes(durationDouble);
			refreshPlannedDuration();
		}
	};

	private void refreshPlannedDuration() {
		if (exercise.getPlannedDurationInMinutes() == null) {
			exercise.setPlannedDurationInMinutes(new Double(0));
		}
		durationButton.setText(exercise.getPlannedDurationInMinutes().toString() + " "
				+ getResources().getString(R.string.exerciseDurationUpdate_duration_dialog_unitName));
	}

	private void confirmDelete() {
		if (exercise != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ExerciseDurationUpdateActivity.this);
			// Build the dialog and set up the button click handler
			final Resources resources = getResources();

			builder.setTitle(resources.getString(R.string.deleteExercise_dialog_title));
			builder.setMessage(resources.getString(R.string.deleteExercise_dialog_text));
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			// Neither back nor a touch outside the dialog dismisses it, so the user must choose
			// one of the two buttons.
			builder.setCancelable(false);

			builder.setNeutralButton(R.string.deleteExercise_dialog_okButton, new DialogInterface.OnClickListener() {

				public void onClick(final DialogInterface dialog, final int whichButton) {
					dialog.dismiss();
					Intent resultIntent = new Intent();
					resultIntent.putExtra(ExerciseDTO.class.getName(), exercise);
					// Same result shape as finishWithResult plus a TRUE deletion flag, still with
					// RESULT_OK; the flag is how the caller can tell a deletion from a save.
					resultIntent.putExtra(ExtraKeys.deletedExerciseKey, Boolean.TRUE);
					resultIntent.putExtra(UserAccountDTO.class.getName(), getIntent().getSerializableExtra(UserAccountDTO.class.getName()));
					setResult(RESULT_OK, resultIntent);
					ExerciseDurationUpdateActivity.this.finish();
				}
			});
			builder.setNegativeButton(R.string.deleteExercise_dialog_cancelButton,
					new DialogInterface.OnClickListener() {

						public void onClick(final DialogInterface dialog, final int whichButton) {
							dialog.dismiss();
						}
					});
			// Display the dialog
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog; each must stay unique.
	 */
	private static final int DIALOG_DURATION_KEY = 0;
	private static final int DIALOG_SPEED_KEY = 1;
	private static final int DIALOG_VELOCITY_KEY = 2;
	private static final int DIALOG_HEART_RATE_KEY = 3;
	private Chronometer chronometer;
	private Button startResetButton;
	private Button stopButton;
	private EditText durationEdit;
	private Button speedButton;
	private Button heartRateButton;
	
	/**
	 * Resumes from whatever the chronometer shows: for "02:30" it sets the base to now minus
	 * 150000 ms, so the display continues from 02:30; for "1:05:10" it subtracts 3910000 ms. Any
	 * other shape restarts from zero.
	 */
	private View.OnClickListener startListener = new View.OnClickListener() {

		public void onClick(View v) {
			String duration = chronometer.getText().toString();
			String[] hoursMinutesSecondsStrArray = duration.split(":");
			if (hoursMinutesSecondsStrArray.length==2) {
				// case minutes:seconds
				Integer millis = (Integer.parseInt(hoursMinutesSecondsStrArray[0])*60)*1000;
				millis = millis + Integer.parseInt(hoursMinutesSecondsStrArray[1])*1000;
				chronometer.setBase(SystemClock.elapsedRealtime()-millis);
			} else if (hoursMinutesSecondsStrArray.length==3) {
				// case hours:minutes:seconds
				Integer millis = (Integer.parseInt(hoursMinutesSecondsStrArray[0])*60*60)*1000;
				millis = millis + (Integer.parseInt(hoursMinutesSecondsStrArray[1])*60)*1000;
				millis = millis + Integer.parseInt(hoursMinutesSecondsStrArray[2])*1000;
				chronometer.setBase(SystemClock.elapsedRealtime()-millis);
			} else {
				chronometer.setBase(SystemClock.elapsedRealtime());
			}
			chronometer.start();

			startResetButton.setVisibility(View.VISIBLE);
			startResetButton.setText(R.string.exerciseDurationUpdate_pauseButton_text);
			startResetButton.setTextColor(getResources().getColor(R.color.white));
			startResetButton.setBackgroundResource(R.color.exercice_pause_button_selector);
			// While running, the start/reset button becomes a pause button and the stop button is
			// shown.
			startResetButton.setOnClickListener(pauseListener);
			startResetButton.invalidate();

			stopButton.setOnClickListener(stopListener);
			stopButton.setVisibility(View.VISIBLE);
			
			// The edit field is cleared, but its watcher ignores empty text, so the exercise keeps
			// its old executed duration until stop stores the new one.
			durationEdit.setText("");
		}
	};
	
	private View.OnClickListener stopListener = new View.OnClickListener() {

		public void onClick(View v) {
			chronometer.stop();
			
			// update exercise execution duration
			String duration = chronometer.getText().toString();
			// Three parts are read as hours:minutes:seconds, anything else as minutes:seconds; for
			// "12:40" that is 760 seconds, which TimeConverter turns into minutes.
			String[] minuteSecondsStrArray = duration.split(":");
			Integer seconds;
			if (minuteSecondsStrArray.length == 3) {
				// case hours:minutes:seconds
				seconds = Integer.parseInt(minuteSecondsStrArray[0])*60*60
						+ Integer.parseInt(minuteSecondsStrArray[1])*60
						+ Integer.parseInt(minuteSecondsStrArray[2]);
			} else {
				seconds = (Integer.parseInt(minuteSecondsStrArray[0])*60);
				seconds = seconds + Integer.parseInt(minuteSecondsStrArray[1]);
			}
			Double minutes = TimeConverter.convertSecondsToMinutes(seconds);
			exercise.setExecutedDurationInMinutes(minutes);

			startResetButton.setVisibility(View.VISIBLE);
			startResetButton.setText(R.string.exerciseDurationUpdate_resetButton_text);
			startResetButton.setTextColor(getResources().getColor(R.color.white));
			startResetButton.setBackgroundResource(R.color.exercice_default_button_selector);
			startResetButton.setOnClickListener(resetListener);
			startResetButton.invalidate();

			stopButton.setVisibility(View.INVISIBLE);
			
			// Writing the minutes into the edit field also runs its watcher, which stores the same
			// value when it is above zero.
			durationEdit.setText(minutes.toString());
		}
	};

	/**
	 * Pausing only stops the display; the executed duration is not stored, and the button goes
	 * back to startListener, which resumes from the shown time.
	 */
	private View.OnClickListener pauseListener = new View.OnClickListener() {

		public void onClick(View v) {
			chronometer.stop();

			startResetButton.setVisibility(View.VISIBLE);
			startResetButton.setText(R.string.exerciseDurationUpdate_restartButton_text);
			startResetButton.setTextColor(getResources().getColor(R.color.white));
			startResetButton.setBackgroundResource(R.color.exercice_start_button_selector);
			startResetButton.setOnClickListener(startListener);
			startResetButton.invalidate();

			stopButton.setOnClickListener(stopListener);
			stopButton.setVisibility(View.VISIBLE);
		}
	};
	
	private View.OnClickListener resetListener = new View.OnClickListener() {

		public void onClick(View v) {
			chronometer.stop();
			// Resetting the base to now makes the chronometer display zero, and the next start,
			// which finds "00:00", counts from zero.
			chronometer.setBase(SystemClock.elapsedRealtime());

			// reset executed duration in exercise object
			exercise.setExecutedDurationInMinutes(null);
			
			startResetButton.setVisibility(View.VISIBLE);
			startResetButton.setText(R.string.exerciseDurationUpdate_startButton_text);
			startResetButton.setTextColor(getResources().getColor(R.color.white));
			startResetButton.setBackgroundResource(R.color.exercice_start_button_selector);
			startResetButton.setOnClickListener(startListener);
			startResetButton.invalidate();

			stopButton.setVisibility(View.INVISIBLE);
		}
	};
}
