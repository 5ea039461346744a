/*
 * Lets the user edit one stretching exercise passed in by the calling screen: planned duration,
 * executed duration timed with a chronometer, felt difficulty, a difficulty note and tips.
 * onCreate reads the exercise and a read-only flag from the intent extras, fills the views, then
 * attaches listeners that write each edit straight back into the shared exercise object. Four
 * click listeners swap in and out of a single start/reset button to form a small timer state
 * machine, and stop stores the timed duration on the exercise. Leaving by back or save returns the
 * exercise to the caller as the activity result, and deleting returns it with a deleted flag.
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
import com.aldebex.soldatro.fitboard.coach.widget.adapter.DifficultyLevelHandler;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.FeelingLevelListener;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.BorgScale;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FeelingLevel;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithStretchingDTO;
import com.aldebex.soldatro.fitboard.core.utils.TimeConverter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.ExtraKeys;

public class ExerciseStretchingUpdateActivity extends Activity implements
		FeelingLevelListener {
	
	/** Definitions from upper screen layouts **/
	private Button feelingLevelButton;
	private EditText difficultyText;
	private EditText tipsText;
	private Button durationButton;
	private Button startResetButton;
	private Button stopButton;
	private Chronometer chronometer;
	private TextView labelView;
	
	/** Specific DTO from which it has to be perform updates **/
	private ExerciseWithStretchingDTO exercise;
	/**
	 * Stays false unless the intent carries the read-only extra set to true; it hides delete, the
	 * timer buttons and the duration picker.
	 */
	private boolean readOnly = false;
	
	/** User informations **/
	private UserAccountDTO userAccount;
	private CoachUserHelper userHelper;
	
	/** Complementary tools **/
	private BorgScale borgScale = new BorgScale(BorgScale.SCALE_8_LEVELS_COUNT);
	/** Utility class that allows to present numbers and decimal numbers format **/
	private DecimalFormat decimalFormat = new DecimalFormat("###.#", new DecimalFormatSymbols(Locale.ENGLISH));
	
	/** Handler to be used as listener when click is performed on (start-resume) button **/
	private View.OnClickListener startClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Resumes from whatever the chronometer currently shows, so pause and restart keep the
			// elapsed time, at whole-second resolution. For example "01:30" gives 60000 + 30000 =
			// 90000 ms; texts with neither two nor three fields leave 0.
			String[] timerFormat = chronometer.getText().toString()
					.split(":");
			int durationMillis = 0;
			if (timerFormat.length == 2) {
				// minutes and seconds count
				int minMillis = Integer.parseInt(timerFormat[0]);
				minMillis = minMillis * 60 * 1000;
				int sMillis = Integer.parseInt(timerFormat[1]);
				sMillis = sMillis * 1000;
				durationMillis += sMillis + minMillis;
			} else if (timerFormat.length == 3) {
				// hours, minutes and seconds count
				int hMillis = Integer.parseInt(timerFormat[0]);
				hMillis = hMillis * 60 * 60 * 1000;
				int minMillis = Integer.parseInt(timerFormat[1]);
				minMillis = minMillis * 60 * 1000;
				int sMillis = Integer.parseInt(timerFormat[2]);
				sMillis = sMillis * 1000;
				durationMillis += hMillis + minMillis + sMillis;
			}
			// Moving the base back by the elapsed time makes the chronometer continue counting
			// from the parsed value instead of from zero.
			chronometer.setBase(SystemClock.elapsedRealtime() - durationMillis);
			chronometer.start();
			// The shared button turns into pause and stop is shown, so both can end a running
			// count.
			startResetButton.setVisibility(View.VISIBLE);
			startResetButton.setText(R.string.exerciseDurationUpdate_pauseButton_text);
			startResetButton.setTextColor(getResources().getColor(R.color.white));
			startResetButton
			.setBackgroundResource(R.color.exercice_pause_button_selector);
		
			startResetButton.setOnClickListener(pauseClickListener);
			startResetButton.invalidate();
			stopButton.setOnClickListener(stopClickListener);
			stopButton.setVisibility(View.VISIBLE);
		}
	};
	
	/** Handler to be used as listener when click is performed on (stop) button **/
	private View.OnClickListener stopClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			chronometer.stop();
			// The fields are read as minutes and seconds, or hours, minutes and seconds. For
			// example "02:30" gives 150 seconds, which TimeConverter then turns into minutes for
			// the DTO.
			String[] timerFormat = chronometer.getText().toString()
					.split(":");
			// Each field shifts the total by 60, so this works for two or three fields alike, e.g.
			// "01:02:03" gives (1*60+2)*60+3 = 3723 seconds.
			int sDuration = 0;
			for (int i = 0; i < timerFormat.length; i++) {
				sDuration = sDuration * 60 + Integer.parseInt(timerFormat[i]);
			}
			// Only stop writes the executed duration, so a paused count is not saved until stop is
			// pressed.
			exercise.setExecutedDurationInMinutes(new Double(TimeConverter
					.convertSecondsToMinutes(sDuration)));
			// After stop the shared button offers reset only; the counted value stays on screen
			// until reset.
			startResetButton.setVisibility(View.VISIBLE);
			startResetButton.setText(R.string.exerciseDurationUpdate_resetButton_text);
			startResetButton.setTextColor(getResources().getColor(R.color.white));
			startResetButton
					.setBackgroundResource(R.color.exercice_default_button_selector);
			startResetButton.setOnClickListener(resetClickListener);
			startResetButton.invalidate();
			stopButton.setVisibility(View.INVISIBLE);
		}
	};
	
	/** Handler to be used as listener when click is performed on (pause) button **/
	private View.OnClickListener pauseClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The displayed value is kept on screen, and the start listener reads it back on
			// restart.
			chronometer.stop();
			startResetButton.setVisibility(View.VISIBLE);
			startResetButton.setText(R.string.exerciseDurationUpdate_restartButton_text);
			startResetButton.setTextColor(getResources().getColor(R.color.white));
			startResetButton
					.setBackgroundResource(R.color.exercice_start_button_selector);
			// Stop stays available while paused, so a paused count can still be saved.
			startResetButton.setOnClickListener(startClickListener);
			startResetButton.invalidate();
			stopButton.setOnClickListener(stopClickListener);
			stopButton.setVisibility(View.VISIBLE);
		}
	};
	
	/** Handler to be used as listener when click is performed on (reset) button **/
	private View.OnClickListener resetClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			chronometer.stop();

			// Setting the base to now makes the displayed value zero, so the next start parses
			// 00:00 and counts from zero.
			chronometer.setBase(SystemClock.elapsedRealtime());

			// Clearing the executed duration means onCreate shows the fresh start state if the
			// exercise comes back here later.
			exercise.setExecutedDurationInMinutes(null);
			
			startResetButton.setVisibility(View.VISIBLE);
			startResetButton.setText(R.string.exerciseDurationUpdate_startButton_text);
			startResetButton.setTextColor(getResources().getColor(R.color.white));
			startResetButton
					.setBackgroundResource(R.color.exercice_start_button_selector);
			startResetButton.setOnClickListener(startClickListener);
			startResetButton.invalidate();
			
			stopButton.setVisibility(View.INVISIBLE);
		}
	};
	
	/** This listener is used to handle values setting on planned duration button from a dialog when numbers picking is terminated **/
	private OnNumberSetListener durationListener = new OnNumberSetListener() {

		@Override
		public void onNumberSet(NumberPicker view, int number) {
			// The picker yields whole minutes; they are stored as a Double, so 45 is shown as
			// "45.0".
			Double value = new Double(number);
			exercise.setPlannedDurationInMinutes(value);
			displayPlannedDuration();
		}
	};
	
	/** Refreshes graphical displays of the difficulty describes **/
	private void displayDifficultyDescribes() {
		// A null description leaves whatever text the layout already holds.
		if (exercise.getDifficultyDescribes() != null)
			difficultyText.setText(exercise.getDifficultyDescribes());
	}

	/** Indicates operations outputs to the calling activity **/
	private void finishWithResult(int resultCode) {
		// Only sets the result; it does not finish, so callers must finish afterwards, as
		// onBackPressed does through super. The account is forwarded from the incoming intent
		// under the UserAccountDTO class name, and is null there when no such extra was given.
		Intent data = new Intent();
		data.putExtra(ExerciseDTO.class.getName(), exercise);
		data.putExtra(UserAccountDTO.class.getName(), getIntent().getSerializableExtra(UserAccountDTO.class.getName()));
		setResult(resultCode, data);
	}

	/**
	 * Update difficulty level displays according to the user feeled difficulty
	 * values
	 **/
	private void displayFeeledDifficulty() {
		// A missing level is filled from the 8-level Borg scale, so the exercise returned always
		// carries a level unless the scale's default is null.
		if (exercise.getFeeledDifficultyLevel() == null) {
			exercise.setFeeledDifficultyLevel(borgScale.getDefaultLevel());
		}
		if (exercise.getFeeledDifficultyLevel() != null) {
			Resources resources = getResources();
			StringBuilder difficultyLevelStringBuilder = new StringBuilder();
			difficultyLevelStringBuilder.append(
					resources.getString(R.string.exerciseUpdate_experienced_difficulty_text)).append(" ").append(
							resources.getString(DifficultyLevelRendering.getResourceLabelId(exercise.getFeeledDifficultyLevel())));
			feelingLevelButton.setText(difficultyLevelStringBuilder.toString());
		}
	}

	/** Updates duration sizing button displays according to plannedDuration value **/
	private void displayPlannedDuration() {
		// A null plan is replaced by 0.0 on the exercise itself, so it is returned as 0 rather
		// than null.
		if (exercise.getPlannedDurationInMinutes() == null)
			exercise.setPlannedDurationInMinutes(new Double(0.0));
		StringBuilder duration = new StringBuilder(exercise
				.getPlannedDurationInMinutes().toString());
		duration.append(" ").append(getResources().getString(R.string.exerciseDurationUpdate_duration_dialog_unitName));
		durationButton.setText(duration.toString());
	}

	/**
	 * Displays an alert dialog that ask to user to confirm the deletion of the
	 * exercise data displayed
	 **/
	private void showDeleteDialog() {
		// Without an exercise nothing is shown, since the result needs one to report.
		if (exercise != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			Resources resources = getResources();
			builder.setTitle(resources.getString(
					R.string.deleteExercise_dialog_title));
			builder.setMessage(resources.getString(
					R.string.deleteExercise_dialog_text));
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			// Not cancelable and not closed by outside touches, so only the two buttons can close
			// it.
			builder.setCancelable(false);
			builder.setNeutralButton(R.string.deleteExercise_dialog_okButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							dialog.dismiss();
							// notify that exercise has been deleted to the
							// caller
							Intent data = new Intent();
							// Same keys as finishWithResult plus the deleted flag, which lets the
							// caller tell a deletion apart from a normal save, both returned as
							// RESULT_OK.
							data.putExtra(ExerciseDTO.class.getName(), exercise);
							data.putExtra(ExtraKeys.deletedExerciseKey, Boolean.TRUE);
							data.putExtra(UserAccountDTO.class.getName(), getIntent().getSerializableExtra(UserAccountDTO.class.getName()));
							setResult(RESULT_OK, data);
							finish();
						}
					});
			// Cancel only closes the dialog; the exercise and the activity are left untouched.
			builder.setNegativeButton(R.string.deleteExercise_dialog_cancelButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							dialog.dismiss();
						}
					});
			AlertDialog alert11 = builder.create();
			alert11.setCanceledOnTouchOutside(false);
			alert11.show();
		}
	}

	@Override
	public void notifyFeelingLevelChange(FeelingLevel feelingLevel) {
		// A null level is ignored, so the stored level and the button label stay as they were.
		if (feelingLevel != null) {
			exercise.setFeeledDifficultyLevel(feelingLevel);
			displayFeeledDifficulty();
		}
	}

	@Override
	public void onBackPressed() {
		// before leaving, save data
		finishWithResult(RESULT_OK);

		// setResult has to run before super, because super finishes the activity and a result set
		// later would not reach the caller.
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // this must be first (used to display non default title bar)
		setContentView(R.layout.exercisestretching_update_view);

		// here we set the custom title bar
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);

		feelingLevelButton = (Button) findViewById(R.id.button_physicalFeelingLevel);
		difficultyText = (EditText) findViewById(R.id.exerciceUpdatePhysicalFeelingText);
		tipsText = (EditText) findViewById(R.id.exercise_tips);
		durationButton = (Button) findViewById(R.id.exerciseDurationUpdate_durationToExecute);

		// The exercise, read-only flag and account all come from extras; an absent Bundle is
		// treated the same as an absent exercise.
		Bundle extras = getIntent().getExtras();
		boolean exerciseNotProvided = true;
		if (extras != null) {
			exercise = (ExerciseWithStretchingDTO) extras.getSerializable(ExtraKeys.updatedExerciseKey);
			readOnly = extras.getBoolean(ExtraKeys.readOnlyModeKey, false);
			userAccount = (UserAccountDTO) extras.getSerializable(ExtraKeys.coachUserAccountKey);
			exerciseNotProvided = exercise == null;
		}
		if (exerciseNotProvided) {
			Toast.makeText(this,
					"Impossible exercise stretching update view display about unknown exercise !",
					Toast.LENGTH_SHORT).show();
			// Return so that nothing below touches the null exercise while the activity is
			// finishing.
			finish();
			return;
		}

		// init user informations
		userHelper = new CoachUserHelper(this, userAccount);
		userHelper.initContents();

		// set exercise label
		labelView = (TextView) findViewById(R.id.exercise_label);
		labelView.setText(exercise.getLabel());

		// init button labels and states depending on readOnly mode
		Button deleteExerciseButton = (Button) findViewById(R.id.button_delete_exercise);
		// Read-only mode removes delete from the layout entirely, with GONE rather than INVISIBLE.
		if (readOnly) {
			deleteExerciseButton.setVisibility(View.GONE);
		} else {
			deleteExerciseButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showDeleteDialog();
				}
			});
		}
		Button saveExerciseButton = (Button) findViewById(R.id.button_save_exercise);
		// In read-only mode the save button only relabels to close; it still returns the exercise
		// as RESULT_OK.
		if (readOnly) {
			saveExerciseButton.setText(R.string.button_close_session);
		}
		// Saving goes through onBackPressed, so saving and going back produce the same result.
		saveExerciseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// since we use onBackPressed in all cases, we choose to
				// continue like back pressed
				// to leave this view
				onBackPressed();
			}
		});

		// tips initialization
		if (exercise.getTips() != null) {
			Iterator<String> it = exercise.getTips().iterator();
			StringBuffer stringBuffer = new StringBuffer();
			boolean appendedFlag = false;
			while (it.hasNext()) {
				String currentTip = it.next();
				// Null or empty tips and tips already found in the field's current text are
				// skipped; kept tips are joined by single newlines with none at the end.
				if (currentTip != null && !currentTip.equals("")) {
					// skip tips already present in the tips field
					if (!tipsText.getText().toString().contains(currentTip)) {
						if (appendedFlag) {
							stringBuffer.append("\n");
						}
						stringBuffer.append(currentTip);
						appendedFlag = true;
					}
				}
			}
			// The text is set before the watcher below is attached, so this initial fill does not
			// rewrite the exercise's tips.
			tipsText.setText(stringBuffer.toString());
		}
		tipsText
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable arg0) {
						// Empty text does not update the exercise, so clearing the whole field
						// keeps the previous tips list.
						if (!arg0.toString().equals("")) {
							// Each non-blank line becomes one tip, untrimmed; "a\n\n b" gives the
							// two tips "a" and " b".
							String[] allRows = arg0.toString().split("\n");
							List<String> tipsList = new LinkedList<String>();
							for (int i = 0; i < allRows.length; i++) {
								String currentTip = allRows[i];
								if (!currentTip.trim().equals("")) {
									tipsList.add(currentTip);
								}
							}
							// The whole list is replaced on every edit, so the exercise always
							// mirrors the field's current lines.
							exercise.setTips(tipsList);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}
				});

		// individual layout data fullfillment
		displayPlannedDuration();
		// The three display helpers run before the text watchers are attached, so filling the
		// fields does not count as a user edit.
		displayDifficultyDescribes();
		displayFeeledDifficulty();

		// In read-only mode the duration button gets no listener, so the planned duration cannot
		// change.
		if (!readOnly) {
			durationButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Id 0 is the planned duration picker built in onCreateDialog.
					showDialog(0);
				}
			});
		}
		// Every change, including deleting everything, stores the full field text as the
		// difficulty note, so an emptied field saves "" rather than null.
		difficultyText
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable arg0) {
						exercise.setDifficultyDescribes(arg0.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}
				});
		feelingLevelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Resources resources = getResources();

				// The dialog is opened on the current level; displayFeeledDifficulty has already
				// given it a default when it was null.
				FeelingLevel feeledDifficulty = exercise
						.getFeeledDifficultyLevel();
				BorgScale scaleUsed = borgScale;
				
				// The handler is given this activity, whose notifyFeelingLevelChange stores a
				// chosen level and refreshes the button label.
				DifficultyLevelHandler difficultyLevelHandler = new DifficultyLevelHandler(
						ExerciseStretchingUpdateActivity.this, scaleUsed);
				
				AlertDialog dialog = DialogBuilder
						.buildSelectFeelingLevelDialog(
								resources.getString(R.string.exerciseUpdate_difficultyLevel_dialog_title), 
								feeledDifficulty,
								ExerciseStretchingUpdateActivity.this,
								difficultyLevelHandler, scaleUsed);

				// Cancel only closes the dialog and keeps the current level.
				dialog.setButton2(resources.getString(R.string.exerciseUpdate_difficultyLevel_dialog_cancelButton_text), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				// affect close behavior to the dialog
				difficultyLevelHandler.setToClose(dialog);

				// The handler has already been given this dialog through setToClose before it is
				// shown.
				dialog.show();
			}
		});
		// perform chronometer initialization (and its associated buttons)
		chronometer = (Chronometer) findViewById(R.id.exercise_duration_chronometerCounter);
		startResetButton = (Button) findViewById(R.id.button_start_reset_exercise);
		stopButton = (Button) findViewById(R.id.button_stop_exercise);
		// Read-only mode shows any stored executed duration but hides both timer buttons, so the
		// time cannot change.
		if (readOnly) {
			// Null, infinite and NaN durations are skipped, and the chronometer keeps its layout
			// text.
			if (exercise.getExecutedDurationInMinutes() != null
					&& !exercise.getExecutedDurationInMinutes().isInfinite()
					&& !exercise.getExecutedDurationInMinutes().isNaN()
					&& exercise.getExecutedDurationInMinutes().longValue() != Double
							.doubleToLongBits(Double.POSITIVE_INFINITY)) {
				Double executedDurationInMinutes = exercise
						.getExecutedDurationInMinutes();
				
				// seconds conversion
				Double executedDurationInSeconds = new Double(
						TimeConverter
								.convertMinutesToSeconds(executedDurationInMinutes));
				
				// millis conversion
				Long executedDurationInMilliSeconds = new Long(
						executedDurationInSeconds.longValue() * 1000);
				// Minutes go to seconds through TimeConverter, longValue drops any fraction of a
				// second, then times 1000; 2.5 minutes gives 150 seconds, shown from 150000 ms.
				String durationTexts = TimeConverter
						.formatChronometerDuration(executedDurationInMilliSeconds);
				chronometer.setText(durationTexts);
			}
			startResetButton.setVisibility(View.INVISIBLE);
			stopButton.setVisibility(View.INVISIBLE);
		} else {
			// Same guard and conversion as in read-only mode, but here the timer controls stay
			// usable.
			if (exercise.getExecutedDurationInMinutes() != null
					&& !exercise.getExecutedDurationInMinutes().isInfinite()
					&& !exercise.getExecutedDurationInMinutes().isNaN()
					&& exercise.getExecutedDurationInMinutes().longValue() != Double
							.doubleToLongBits(Double.POSITIVE_INFINITY)) {
				Double executedDurationInMinutes = exercise
						.getExecutedDurationInMinutes();
				
				// seconds conversion
				Double executedDurationInSeconds = new Double(
						TimeConverter
								.convertMinutesToSeconds(executedDurationInMinutes));
				
				// millis conversion
				Long executedDurationInMilliSeconds = new Long(
						executedDurationInSeconds.longValue() * 1000);
				
				String durationTexts = TimeConverter
						.formatChronometerDuration(executedDurationInMilliSeconds);
				chronometer.setText(durationTexts);
				// With a saved duration the screen opens in the after-stop state: reset is offered
				// and stop is hidden, so the user must reset before timing again.
				startResetButton.setVisibility(View.VISIBLE);
				startResetButton.setText(R.string.exerciseDurationUpdate_resetButton_text);
				startResetButton.setTextColor(getResources().getColor(R.color.white));
				startResetButton
						.setBackgroundResource(R.color.exercice_default_button_selector);
				startResetButton.setOnClickListener(resetClickListener);
				startResetButton.invalidate();
				stopButton.setVisibility(View.INVISIBLE);
				
			} else {
				// With no saved duration the button keeps its layout label and starts the count;
				// stop is hidden until the count begins.
				startResetButton.setOnClickListener(startClickListener);
				stopButton.setOnClickListener(stopClickListener);
				stopButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
			case 0:
				// Activity.showDialog builds a managed dialog once and reuses it, so this default
				// comes from the planned duration at the first opening.
				Double plannedDuration = exercise.getPlannedDurationInMinutes();
				int defaultValue = 30;
				// Only a positive whole part replaces the default of 30; 12.7 gives 12, and 0.4 or
				// null keeps 30.
				if (plannedDuration != null && plannedDuration.intValue() > 0) {
					defaultValue = plannedDuration.intValue();
				}
				// The picker allows 1 to 300 minutes, and durationListener stores the chosen
				// number on the exercise.
				dialog = DialogBuilder.buildSelectNumberDialog(
						getResources().getString(
								R.string.exerciseDurationUpdate_duration_dialog_title),
						getResources().getString(
								R.string.exerciseDurationUpdate_duration_dialog_unitName),
						defaultValue, 1, 300, this, R.drawable.ic_dialog_info,
						durationListener, true);
				break;
			default:
				// Any other id is left to the Activity default.
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}
}
