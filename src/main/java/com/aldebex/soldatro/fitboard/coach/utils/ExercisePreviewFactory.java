/*
 * Builds and refills the row view that previews one exercise of a training session, for three
 * exercise kinds: series, duration and stretching. The type dispatcher picks a kind-specific
 * builder, and each builder first calls the common builder. The common builder inflates or reuses
 * the row, applies the optional typeface, resets the shared columns and wires the modify and move
 * buttons. The kind-specific builder then writes its own values into columns one to five. The
 * activity given at construction supplies the inflater, the string resources and the modify and
 * remove callbacks that the buttons and the long-press dialog end up calling.
 */
package com.aldebex.soldatro.fitboard.coach.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.TrainingSessionActivity;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithDurationDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithSerieDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithStretchingDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.utils.TimeConverter;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds only the activity and the typeface; each build call works on the view it is given and
 * keeps no per-row state, so one instance can fill many rows.
 */
public class ExercisePreviewFactory {
	/**
	 * The display is called on this activity.
	 */
	private TrainingSessionActivity activity;
	/**
	 * Optional; when null, every setTypeface call below is skipped and the views keep the typeface
	 * from the layout.
	 */
	private Typeface typeface;
	
	/**
	 * Rejects a null activity up front because inflation, resource lookups and the button
	 * callbacks all go through it.
	 */
	public ExercisePreviewFactory(TrainingSessionActivity activity, Typeface typeface) throws IllegalArgumentException {
		if (activity == null) {
			throw new IllegalArgumentException("The context parameter must be defined !");
		}
		this.activity = activity;
		this.typeface = typeface;
	}
	
	/**
	 * Shared first pass for every kind-specific builder: it validates the inputs, gets a row view,
	 * resets columns two to five to a neutral state and binds the buttons. Column one and the
	 * labels of columns two and three are left for the caller to fill. Throws
	 * IllegalArgumentException on a null exercise or training session; viewCache, root and
	 * listener may be null.
	 */
	public View buildExerciseCommonPreview(ExerciseDTO exercise,View viewCache, ViewGroup root,
										   final TrainingSessionDTO trainingSession, View.OnClickListener listener) throws IllegalArgumentException {
		if (exercise == null) {
			throw new IllegalArgumentException("The exercise must be defined !");
		}
		if (trainingSession == null) {
			throw new IllegalArgumentException("The training session parameter must be defined !");
		}
		
		// A non-null viewCache is reused as is, so it must come from the same preview layout,
		// otherwise the findViewById lookups below return null. Only without one is a fresh layout
		// inflated, using root for layout parameters but not attaching to it.
		View currentLayout = viewCache;
		
		if (currentLayout == null) {
			currentLayout = activity.getLayoutInflater().inflate(R.layout.trainingsession_exercise_preview, root, false);
			
		}
		
		// Each column has a label and a value TextView, looked up by id on every call, and each
		// receives the typeface when one was given.
		TextView label = (TextView)currentLayout.findViewById(R.id.exerciseEntryLabel);
		if (typeface != null) {
			label.setTypeface(typeface);
		}
		String position = exercise.getLabel();
		if (position != null) {
			label.setText(position);
		}
		TextView column1_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn1_label);
		if (typeface != null) {
			column1_label.setTypeface(typeface);
		}
		TextView column1_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn1_value);
		if (typeface != null) {
			column1_value.setTypeface(typeface);
		}
		
		TextView column2_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn2_label);
		if (typeface != null) {
			column2_label.setTypeface(typeface);
		}
		TextView column2_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn2_value);
		if (typeface != null) {
			column2_value.setTypeface(typeface);
		}
		
		TextView column3_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn3_label);
		if (typeface != null) {
			column3_label.setTypeface(typeface);
		}
		TextView column3_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn3_value);
		if (typeface != null) {
			column3_value.setTypeface(typeface);
		}
		
		TextView column4_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn4_label);
		if (typeface != null) {
			column4_label.setTypeface(typeface);
		}
		TextView column4_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn4_value);
		if (typeface != null) {
			column4_value.setTypeface(typeface);
		}
		// Columns two to four are forced visible on every call because the stretching builder sets
		// them INVISIBLE; without this, a recycled stretching row reused for a series or duration
		// exercise would keep those columns hidden.
		column2_label.setVisibility(View.VISIBLE);
		column2_value.setVisibility(View.VISIBLE);
		currentLayout.findViewById(R.id.exerciseColumn2_separator).setVisibility(View.VISIBLE);
		column3_label.setVisibility(View.VISIBLE);
		column3_value.setVisibility(View.VISIBLE);
		currentLayout.findViewById(R.id.exerciseColumn3_separator).setVisibility(View.VISIBLE);
		column4_label.setVisibility(View.VISIBLE);
		column4_value.setVisibility(View.VISIBLE);
		currentLayout.findViewById(R.id.exerciseColumn4_separator).setVisibility(View.VISIBLE);
		// A recycled view may still show another exercise's heart rate in column 4.
		column4_label.setText(null);
		column4_value.setText(null);
		// A null rest delay leaves column 4 empty. At 60 seconds or more it goes through the
		// minutes converter with the minute unit; below that it shows raw seconds, e.g. 45 gives
		// "45" plus the seconds unit.
		if (exercise.getAfterExecutePracticerRestDelayInSeconds()!= null) {
			if (exercise.getAfterExecutePracticerRestDelayInSeconds()>=60) {
				column4_value.setText(new StringBuffer().append(TimeConverter.convertSecondsToMinutes(exercise.getAfterExecutePracticerRestDelayInSeconds().intValue())).append(" ").append(this.activity.getResources().getString(R.string.exercise_duration_unit)));
			} else {
				column4_value.setText(new StringBuffer().append(exercise.getAfterExecutePracticerRestDelayInSeconds()).append(" ").append(this.activity.getResources().getString(R.string.exercise_duration_unitInSeconds)));
			}
		}
		// Column five is reset to the not-realized label with an invisible separator and an empty
		// value. The builders switch it to the realized labels and fill the value only when an
		// executed or consumed duration is known, so an exercise without one keeps this default.
		TextView column5_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn5_label);
		if (typeface != null) {
			column5_label.setTypeface(typeface);
		}
		column5_label.setText(R.string.exerciseItem_norealizedIn_label);
		TextView column5_separator = (TextView)currentLayout.findViewById(R.id.exerciseColumn5_separator);
		if (typeface != null) {
			column5_separator.setTypeface(typeface);
		}
		// INVISIBLE keeps the separator's space in the layout, so making it VISIBLE later does not
		// change the row's layout.
		column5_separator.setVisibility(View.INVISIBLE);
		TextView column5_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn5_value);
		if (typeface != null) {
			column5_value.setTypeface(typeface);
		}
		column5_value.setText("");
		ImageView modifyButton = (ImageView)currentLayout.findViewById(R.id.exerciseModifyButton);
		// The exercise is stored as the button's tag and both listeners read it back from the
		// clicked view, so the dialog and the modify screen act on the exercise last bound to this
		// row, even when the view has been recycled.
		modifyButton.setTag(exercise);

		// A long press opens a dialog titled with the exercise label and offering one or two
		// actions; the captured trainingSession decides whether the remove action is offered.
		modifyButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ExerciseDTO exercise = (ExerciseDTO)v.getTag();
				/*
				 * We build an AlertDialog builder.
				 */
				CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
				builder.setIcon(R.drawable.ic_dialog_info);
				builder.setTitle(exercise.getLabel());
				builder.setCancelable(true);
				
				Resources resources = activity.getResources();
				
				List<String> stringsList = new LinkedList<String>();
				
				// Modify is always item 0 and remove, when present, is item 1.
				// ExerciseFunctionalityListener relies on exactly these positions, so adding or
				// reordering items here must be matched there.
				stringsList.add(resources.getString(R.string.exerciseItem_modify_action_label));
				if (!trainingSession.isReadOnly()) {
					stringsList.add(resources.getString(R.string.exerciseItem_remove_action_label));
				}
				int position = 0;
				
				// Copies the list into the CharSequence array that setItems takes, keeping the
				// list order so each array index equals the item's position in the dialog.
				CharSequence [] converted = new CharSequence[stringsList.size()];
				for (String s : stringsList) {
					converted[position] = s;
					position++;
				}
				
				// A new listener per dialog holds the exercise read from the tag, so the picked
				// action applies to that exercise.
				builder.setItems(converted, new ExerciseFunctionalityListener(exercise));
				// The cancel button, the back key (cancelable) and a touch outside the dialog all
				// just close it without calling the activity.
				builder.setNegativeButton(String.format(resources.getString(R.string.dialogCancelButtonText)), new DialogInterface.OnClickListener() {
				    
				    public void onClick(DialogInterface dialog, int id) {
				         dialog.cancel();
				    }
				});
				AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(true);
				
				/*
				 * We display the popup.
				 */
				dialog.show();
				// Returning true consumes the long press, so the plain click listener below does
				// not also fire and open the modify view.
				return true;
			}
		});
		// A short click skips the dialog and goes straight to the modify view, whatever the
		// session's read-only flag.
		modifyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ExerciseDTO exercise = (ExerciseDTO)view.getTag();
				activity.displayExerciseModifyView(exercise);
			}
		});
		ImageView moveButton = (ImageView)currentLayout.findViewById(R.id.moveButton);
		// The move button gets the caller's listener and the exercise as tag only when a listener
		// is given and the session is editable. Otherwise it is set to GONE, so it takes no space
		// in the row.
		if ((listener != null) && (!trainingSession.isReadOnly())) {
			moveButton.setOnClickListener(listener);
			moveButton.setTag(exercise);
		} else {
			moveButton.setVisibility(View.GONE);
		}
		return currentLayout;
	}
	/**
	 * Routes to the builder matching the exercise's runtime type, checking series, then duration,
	 * then stretching. The checks are independent, so an exercise matching more than one would be
	 * built again by the later builder on the same viewCache, and that later view is returned. A
	 * null exercise, or a type matching none of the checks, returns null without the
	 * IllegalArgumentException the common builder would throw.
	 */
	public View buildExercisePreview(ExerciseDTO exercise,View viewCache, ViewGroup root,
									 TrainingSessionDTO trainingSession, View.OnClickListener listener) throws IllegalArgumentException {
		View view = null;
		if (exercise instanceof ExerciseWithSerieDTO) {
			view = buildExercisePreview((ExerciseWithSerieDTO)exercise, viewCache, root,trainingSession, listener);
		}
		if (exercise instanceof ExerciseWithDurationDTO) {
			view = buildExercisePreview((ExerciseWithDurationDTO)exercise, viewCache, root,trainingSession, listener);
		}
		if (exercise instanceof ExerciseWithStretchingDTO) {
			view = buildExercisePreview((ExerciseWithStretchingDTO)exercise, viewCache, root,trainingSession, listener);
		}
		return view;
	}
	
	/**
	 * Fills a duration exercise. Column one shows the planned duration, two the speed and three
	 * the velocity. Column four shows the heart-rate limit when one is set, and otherwise keeps
	 * the rest delay from the common pass. Column five shows the executed duration.
	 */
	public View buildExercisePreview(ExerciseWithDurationDTO exerciseWithDuration,View viewCache, ViewGroup root,
									 TrainingSessionDTO trainingSession, View.OnClickListener listener) {
		View currentLayout = buildExerciseCommonPreview(exerciseWithDuration, viewCache, root, trainingSession, listener);
		/*
		 * Fill the columns with ExerciseWithDurationDTO specific data.
		 */
		TextView column_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn1_label);
		column_label.setText(R.string.exerciseItem_ExerciseWithDurationDTO_duration_label);
		Resources resources = this.activity.getResources();
		// An infinite or NaN planned duration shows the max-possible text. A finite value above
		// one minute is printed in minutes; anything up to and including one minute is converted
		// to seconds.
		if (exerciseWithDuration.getPlannedDurationInMinutes() != null) {
			TextView columnValue = (TextView)currentLayout.findViewById(R.id.exerciseColumn1_value);
			if (exerciseWithDuration.getPlannedDurationInMinutes().isInfinite() || exerciseWithDuration.getPlannedDurationInMinutes().isNaN()) {
				columnValue.setText(resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_maxpossible));
			} else {
				Double plannedDurationInMinutes = exerciseWithDuration.getPlannedDurationInMinutes();
				// The test is strictly greater than one: 2.5 shows as "2.5" plus the minutes unit
				// via Double.toString, while exactly 1.0 or 0.5 go through convertMinutesToSeconds
				// and get the seconds unit.
				if (plannedDurationInMinutes > 1d) {
					/*
					 * We put the duration in minutes.
					 */
					columnValue.setText(plannedDurationInMinutes.toString() + " " +resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_unit));
				} else {
					/*
					 * We display the duration in seconds.
					 */
					columnValue.setText(TimeConverter.convertMinutesToSeconds(plannedDurationInMinutes.doubleValue()) + " " +resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_secondunit));
				}
			}
		}
		column_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn2_label);
		column_label.setText(R.string.exerciseItem_ExerciseWithDurationDTO_speed_label);
		TextView column_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn2_value);
		// The executed speed takes precedence over the planned speed to maintain; if neither has a
		// speed value, setText is not called for this column.
		if ((exerciseWithDuration.getExecutedSpeed() != null) && (exerciseWithDuration.getExecutedSpeed().getSpeedValue() != null)) {
			// The unit key is a string resource id; zero or less means no unit, so only the number
			// is shown. In this branch a missing resource is not caught, so
			// Resources.NotFoundException reaches the caller.
			int speedUnitName = exerciseWithDuration.getExecutedSpeed().getUnitKeyName();
			StringBuilder valueBuilder = new StringBuilder(exerciseWithDuration.getExecutedSpeed().getSpeedValue().toString());
			if (speedUnitName > 0) {
				valueBuilder.append(" ").append(resources.getString(speedUnitName));
			}
			column_value.setText(valueBuilder.toString());
		} else {
			if ((exerciseWithDuration.getSpeedToMaintain() != null) && (exerciseWithDuration.getSpeedToMaintain().getSpeedValue() != null)) {
				int speedUnitName = exerciseWithDuration.getSpeedToMaintain().getUnitKeyName();
				StringBuilder valueBuilder = new StringBuilder(exerciseWithDuration.getSpeedToMaintain().getSpeedValue().toString());
				if (speedUnitName > 0) {
					// For the planned speed a missing unit resource is ignored. Because the space
					// is appended before getString runs, the value then ends with a trailing
					// space, e.g. "12 ".
					try {
						valueBuilder.append(" ").append(resources.getString(speedUnitName));
					} catch (Resources.NotFoundException exception) {}
				}
				column_value.setText(valueBuilder.toString());
			}
		}
		TextView column3 = (TextView)currentLayout.findViewById(R.id.exerciseColumn3_label);
		column_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn3_value);
		column3.setText(R.string.exerciseItem_ExerciseWithDurationDTO_velocity_label);
		// Same rule as the speed column, applied to the applied velocity against the velocity to
		// maintain, using the power value and its unit resource id.
		if ((exerciseWithDuration.getAppliedVelocity() != null) && (exerciseWithDuration.getAppliedVelocity().getPowerValue() != null)) {
			int powerUnitName = exerciseWithDuration.getAppliedVelocity().getUnitKeyName();
			StringBuilder valueBuilder = new StringBuilder(exerciseWithDuration.getAppliedVelocity().getPowerValue().toString());
			if (powerUnitName > 0) {
				valueBuilder.append(" ").append(resources.getString(powerUnitName));
			}
			column_value.setText(valueBuilder.toString());
		} else {
			if ((exerciseWithDuration.getVelocityToMaintain() != null) && (exerciseWithDuration.getVelocityToMaintain().getPowerValue() != null)) {
				int powerUnitName = exerciseWithDuration.getVelocityToMaintain().getUnitKeyName();
				StringBuilder valueBuilder = new StringBuilder(exerciseWithDuration.getVelocityToMaintain().getPowerValue().toString());
				if (powerUnitName > 0) {
					try {
						valueBuilder.append(" ").append(resources.getString(powerUnitName));
					} catch (Resources.NotFoundException exception) {}
				}
				column_value.setText(valueBuilder.toString());
			}
		}

		
		// Only a positive beats-per-minute count writes column four, replacing both the label and
		// the rest-delay value set by the common pass. With no limit or a count of zero, the rest
		// delay stays.
		if ((exerciseWithDuration.getMaxHeartRateLevelToMaintain() != null) && (exerciseWithDuration.getMaxHeartRateLevelToMaintain().getBeatsPerMinuteCount()>0)) {
			column_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn4_label);
			column_label.setText(R.string.exerciseItem_ExerciseWithDurationDTO_heartRate_label);
			column_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn4_value);
			// e.g. a count of 150 gives "150" followed by a space and the unit string.
			StringBuilder builder = new StringBuilder().append(exerciseWithDuration.getMaxHeartRateLevelToMaintain().getBeatsPerMinuteCount());
			builder.append(" ").append(resources.getString(R.string.exerciseDurationUpdate_fcmax_dialog_unitName));
			column_value.setText(builder.toString());
		}
		
		// A null or negative executed duration keeps the common not-realized default. Zero or more
		// switches the label to the realized-only text. Only a finite value above zero adds the
		// realized-in label, the separator and the formatted duration, so exactly 0 shows the
		// realized-only label with an empty value.
		if ((exerciseWithDuration.getExecutedDurationInMinutes() != null) && (exerciseWithDuration.getExecutedDurationInMinutes() >= 0)) {
			TextView column5_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn5_label);
			column5_label.setText(R.string.exerciseItem_realizedOnly_label);
			TextView column5_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn5_value);
			// An infinite value, or one whose long conversion equals the long bit pattern of
			// positive infinity, gets the max-possible text. The label then stays realized-only
			// and the separator stays hidden.
			if (exerciseWithDuration.getExecutedDurationInMinutes().isInfinite() || exerciseWithDuration.getExecutedDurationInMinutes().isNaN() || exerciseWithDuration.getExecutedDurationInMinutes().longValue() == Double.doubleToLongBits(Double.POSITIVE_INFINITY)) {
				column5_value.setText(resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_maxpossible));
			} else {
				if (exerciseWithDuration.getExecutedDurationInMinutes() > 0) {
					column5_label.setText(R.string.exerciseItem_realizedIn_label);
					TextView column5_separator = (TextView)currentLayout.findViewById(R.id.exerciseColumn5_separator);
					column5_separator.setVisibility(View.VISIBLE);
					Double executedDuration = exerciseWithDuration.getExecutedDurationInMinutes();
					// Above one minute the value goes through TimeConverter.round with 2 as its
					// second argument and gets the minutes unit. Up to one minute it is converted
					// to seconds, as in the planned-duration column.
					if (executedDuration > 1d) {
						/*
						 * We put the duration in minutes.
						 */
						column5_value.setText(
								TimeConverter.round(executedDuration.doubleValue(), 2) + " " +resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_unit));
					} else {
						/*
						 * We display the duration in seconds.
						 */
						column5_value.setText(TimeConverter.convertMinutesToSeconds(executedDuration.doubleValue()) + " " +resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_secondunit));
					}	
				}			
			}
		}
		return currentLayout;
	}
	
	/**
	 * Fills a series exercise. Column one shows executed over planned series, two the planned
	 * repeats, three the weight and five the total consumed duration. Column four keeps the rest
	 * delay from the common pass.
	 */
	public View buildExercisePreview(ExerciseWithSerieDTO exercise, View viewCache, ViewGroup root,
									 TrainingSessionDTO trainingSession, View.OnClickListener listener) throws IllegalArgumentException {
		
		View currentLayout = buildExerciseCommonPreview(exercise, viewCache, root, trainingSession, listener);
		Resources resources = this.activity.getResources();
		/*
		 * Fill the columns with ExerciseWithSerieDTO specific data.
		 */
		TextView column_label = null;
		TextView column_value = null;
		column_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn1_label);
		column_label.setText(R.string.exerciseItem_ExerciseWithSerieDTO_serie_label);
		StringBuilder cellContent = new StringBuilder();
		// A null count on either side is shown as 0, e.g. no executed count and 4 planned gives "0
		// / 4".
		if (exercise.getExecutedSeriesQuantity() != null) {
			cellContent.append(exercise.getExecutedSeriesQuantity().toString());
		} else {
			cellContent.append(new Integer(0).toString());
		}
		/*
		 * We append the required quantity of series.
		 */
		cellContent.append(" / ");
		if (exercise.getToExecuteSeriesQuantity() != null) {
			// A planned series count whose long value equals the long bit pattern of positive
			// infinity shows the infinity label instead of a number; any other count is printed
			// with toString.
			if (Long.valueOf(exercise.getToExecuteSeriesQuantity().longValue()).equals(Double.doubleToLongBits(Double.POSITIVE_INFINITY))) {
				cellContent.append(resources.getString(R.string.exerciseItem_ExerciseWithSerieDTO_repeatsinfinity_label));
			} else {
				cellContent.append(exercise.getToExecuteSeriesQuantity().toString());	
			}
		} else {
			cellContent.append(new Integer(0).toString());
		}
		column_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn1_value);
		column_value.setText(cellContent.toString());
		/*
		 * Fills the repeats column (column two).
		 */
		column_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn2_label);
		column_label.setText(R.string.exerciseItem_ExerciseWithSerieDTO_repeats_label);
		// Repeats use the same infinity comparison; a null repeat count means setText is not
		// called for this column.
		if (exercise.getToExecuteRepeatsQuantity() != null) {
			/*
			 * Fills the repeat column (column two).
			 */
			column_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn2_value);
			if (Long.valueOf(exercise.getToExecuteRepeatsQuantity().longValue()).equals(Double.doubleToLongBits(Double.POSITIVE_INFINITY))) {
				column_value.setText(resources.getString(R.string.exerciseItem_ExerciseWithSerieDTO_repeatsinfinity_label));
			} else {
				column_value.setText(exercise.getToExecuteRepeatsQuantity().toString());
			}			
		}
		/*
		 * Fills the weight column (column three).
		 */
		column_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn3_label);
		column_label.setText(R.string.exerciseItem_ExerciseWithSerieDTO_weight_label);
		column_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn3_value);
		// The applied weight takes precedence over the planned weight to apply. An infinite or NaN
		// weight shows the max-possible text with no unit. A finite one is printed with its unit
		// text when the id is positive, e.g. 20.0 with a valid id gives "20.0" plus the unit.
		if ((exercise.getAppliedWeight() != null) && (exercise.getAppliedWeight().getWeightValue() != null)) {
			int weightUnitName = exercise.getAppliedWeight().getUnitKeyName();
			StringBuilder valueBuilder = new StringBuilder();
			if (exercise.getAppliedWeight().getWeightValue().isInfinite() || exercise.getAppliedWeight().getWeightValue().isNaN()) {
				valueBuilder.append(resources.getString(R.string.exerciseItem_ExerciseWithSerieDTO_maxpossible_label));
			} else {
				valueBuilder.append(exercise.getAppliedWeight().getWeightValue().toString());
				if (weightUnitName > 0) {
					// Unlike the executed speed and velocity, a missing weight unit resource is
					// ignored in both branches, leaving the value with a trailing space.
					try {
						valueBuilder.append(" ").append(resources.getString(weightUnitName));
					} catch (Resources.NotFoundException exception) {}
				}
			}
			column_value.setText(valueBuilder.toString());
		} else {
			if ((exercise.getWeightToApply() != null) && (exercise.getWeightToApply().getWeightValue() != null)) {
				int weightUnitName = exercise.getWeightToApply().getUnitKeyName();
				StringBuilder valueBuilder = new StringBuilder();
				if (exercise.getWeightToApply().getWeightValue().isInfinite() || exercise.getWeightToApply().getWeightValue().isNaN()) {
					valueBuilder.append(resources.getString(R.string.exerciseItem_ExerciseWithSerieDTO_maxpossible_label));
				} else {
					valueBuilder.append(exercise.getWeightToApply().getWeightValue().toString());
					if (weightUnitName > 0) {
						try {
							valueBuilder.append(" ").append(resources.getString(weightUnitName));
						} catch (Resources.NotFoundException exception) {}
					}
				}
				column_value.setText(valueBuilder.toString());
			}
		}
		/*
		 * Sets the real duration in minutes.
		 */
		if ((exercise.getTotalConsumedDurationInMinutes() != null) && (exercise.getTotalConsumedDurationInMinutes() >= 0)) {
			// Zero keeps the realized-only label with an empty value. Positive infinity shows the
			// max-possible text under that same label, with the separator still hidden. A finite
			// positive value switches to the realized-in label, shows the separator and is printed
			// in minutes above 1.0 and in seconds otherwise.
			TextView column5_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn5_label);
			column5_label.setText(R.string.exerciseItem_realizedOnly_label);
			if (exercise.getTotalConsumedDurationInMinutes() > 0) {
				TextView column5_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn5_value);
				if (exercise.getTotalConsumedDurationInMinutes().isInfinite() || exercise.getTotalConsumedDurationInMinutes().isNaN()) {
					column5_value.setText(resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_maxpossible));
				} else {
					column5_label.setText(R.string.exerciseItem_realizedIn_label);
					TextView column5_separator = (TextView)currentLayout.findViewById(R.id.exerciseColumn5_separator);
					column5_separator.setVisibility(View.VISIBLE);
					Double totalConsumedDuration = exercise.getTotalConsumedDurationInMinutes();
					if (totalConsumedDuration > 1d) {
						/*
						 * We put the duration in minutes.
						 */
						column5_value.setText(
								TimeConverter.round(totalConsumedDuration.doubleValue(), 2) + " " +resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_unit));
					} else {
						/*
						 * We display the duration in seconds.
						 */
						column5_value.setText(TimeConverter.convertMinutesToSeconds(totalConsumedDuration.doubleValue()) + " " +resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_secondunit));
					}	
				}			
			}
		}
		return currentLayout;
	}
		
	/**
	 * Fills a stretching exercise: only the planned duration in column one and the executed
	 * duration in column five are shown. Both use the same rules and strings as the duration
	 * builder, and columns two to four are hidden.
	 */
	public View buildExercisePreview(ExerciseWithStretchingDTO exerciseWithStretching,View viewCache, ViewGroup root,
									 TrainingSessionDTO trainingSession, View.OnClickListener listener) throws IllegalArgumentException {
		View currentLayout = buildExerciseCommonPreview(exerciseWithStretching, viewCache, root, trainingSession, listener);

		Resources resources = this.activity.getResources();

		/*
		 * Fill the duration column (first column).
		 */
		TextView column_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn1_label);
		column_label.setText(R.string.exerciseItem_ExerciseWithDurationDTO_duration_label);
		if (exerciseWithStretching.getPlannedDurationInMinutes() != null) {
			TextView columnValue = (TextView)currentLayout.findViewById(R.id.exerciseColumn1_value);
			if (exerciseWithStretching.getPlannedDurationInMinutes().isInfinite() || exerciseWithStretching.getPlannedDurationInMinutes().isNaN()) {
				columnValue.setText(resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_maxpossible));
			} else {
				Double plannedDurationInMinutes = exerciseWithStretching.getPlannedDurationInMinutes();
				if (plannedDurationInMinutes > 1d) {
					/*
					 * We put the duration in minutes.
					 */
					columnValue.setText(plannedDurationInMinutes.toString() + " " +resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_unit));
				} else {
					/*
					 * We display the duration in seconds.
					 */
					columnValue.setText(TimeConverter.convertMinutesToSeconds(plannedDurationInMinutes.doubleValue()) + " " +resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_secondunit));
				}
			}
		}


		/*
		 * Hides the second column.
		 */
		column_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn2_label);
		// INVISIBLE keeps the hidden columns' space in the layout; the common pass makes these
		// columns visible again when the view is later reused for another kind of exercise.
		column_label.setVisibility(View.INVISIBLE);
		TextView column_separator = (TextView)currentLayout.findViewById(R.id.exerciseColumn2_separator);
		// The separators of columns two to four get the typeface only here, since the common pass
		// only changes their visibility.
		if (typeface != null) {
			column_separator.setTypeface(typeface);
		}
		column_separator.setVisibility(View.INVISIBLE);
		TextView column_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn2_value);
		column_value.setVisibility(View.INVISIBLE);

		/*
		 * Hides the third column.
		 */
		column_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn3_label);
		column_label.setVisibility(View.INVISIBLE);
		column_separator = (TextView)currentLayout.findViewById(R.id.exerciseColumn3_separator);
		if (typeface != null) {
			column_separator.setTypeface(typeface);
		}
		column_separator.setVisibility(View.INVISIBLE);
		column_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn3_value);
		column_value.setVisibility(View.INVISIBLE);

		/*
		 * Hides the fourth column.
		 */
		column_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn4_label);
		column_label.setVisibility(View.INVISIBLE);
		column_separator = (TextView)currentLayout.findViewById(R.id.exerciseColumn4_separator);
		if (typeface != null) {
			column_separator.setTypeface(typeface);
		}
		column_separator.setVisibility(View.INVISIBLE);
		column_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn4_value);
		column_value.setVisibility(View.INVISIBLE);

		// Same rules as the executed duration of the duration builder. Null or negative keeps the
		// default, and positive infinity shows max-possible under the realized-only label. A
		// finite positive value gets the realized-in label, the separator and minutes or seconds.
		if ((exerciseWithStretching.getExecutedDurationInMinutes() != null) && (exerciseWithStretching.getExecutedDurationInMinutes() >= 0)) {
			TextView column5_label = (TextView)currentLayout.findViewById(R.id.exerciseColumn5_label);
			column5_label.setText(R.string.exerciseItem_realizedOnly_label);
			TextView column5_value = (TextView)currentLayout.findViewById(R.id.exerciseColumn5_value);
			if (exerciseWithStretching.getExecutedDurationInMinutes().isInfinite() || exerciseWithStretching.getExecutedDurationInMinutes().isNaN() || exerciseWithStretching.getExecutedDurationInMinutes().longValue() == Double.doubleToLongBits(Double.POSITIVE_INFINITY)) {
				column5_value.setText(resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_maxpossible));
			} else {
				if (exerciseWithStretching.getExecutedDurationInMinutes() > 0) {
					column5_label.setText(R.string.exerciseItem_realizedIn_label);
					TextView column5_separator = (TextView)currentLayout.findViewById(R.id.exerciseColumn5_separator);
					column5_separator.setVisibility(View.VISIBLE);
					Double executedDuration = exerciseWithStretching.getExecutedDurationInMinutes();
					if (executedDuration > 1d) {
						/*
						 * We put the duration in minutes.
						 */
						column5_value.setText(
								TimeConverter.round(executedDuration.doubleValue(), 2) + " " +resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_unit));
					} else {
						/*
						 * We display the duration in seconds.
						 */
						column5_value.setText(TimeConverter.convertMinutesToSeconds(executedDuration.doubleValue()) + " " +resources.getString(R.string.exerciseItem_ExerciseWithDurationDTO_duration_secondunit));
					}
				}
			}
		}
		return currentLayout;
	}
	
	/**
	 * This listener is called when the trainer picks an action in the dialog
	 * to modify/remove the current exercise.
	 */
	class ExerciseFunctionalityListener implements DialogInterface.OnClickListener {
		/**
		 * Bound to one exercise per dialog, so the picked action applies to the exercise whose
		 * button was long-pressed.
		 */
		private ExerciseDTO exercise;
		public ExerciseFunctionalityListener(ExerciseDTO exercise) {
			this.exercise = exercise;
		}
		/**
		 * Dismisses the dialog first, then maps the picked position: 0 to modify and 1 to remove,
		 * matching the order in which the items were added. Any other position only closes the
		 * dialog.
		 */
		public void onClick(DialogInterface dialog, int which) {
			/*
			 * The user can modify/remove a given 
			 * exercise.
			 */
			dialog.dismiss();
			if (which == 0) {
				/*
				 * The modify operation is wanted by the trainer for the 
				 * current exercise. 
				 */
				activity.displayExerciseModifyView(exercise);
			} 
			// Position 1 exists only when the session is not read-only, since the remove item is
			// added only then.
			if (which == 1) {
				/*
				 * The remove operation is wanted by the trainer for the 
				 * current exercise. 
				 */
				activity.removeExercise(exercise);
			}
		}
	};
	};
