/*
 * Lets a coach edit one exercise made of series and record how it was executed. The planned series
 * count, repeats, load weight, rest delay and the practicer's max power are changed through number
 * dialogs, and each series is run in its own chronometer dialog. The exercise and the practicer
 * account arrive as intent extras in onCreate and go back as result extras when the screen is left
 * or the exercise is deleted. Each number listener writes into the shared exercise object and then
 * calls a refresh method, which normalises a null field and redraws its button; refreshSeries also
 * grows or trims the series list to the planned count and rebuilds the gallery. During a series
 * run, TimeCounter status changes drive CountStatusChangeObserver, which updates the series
 * status, timestamps and chronometer, and opens the rest countdown after any series except the
 * last.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldebex.soldatro.core.utils.monitoring.DifficultyLevelRendering;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.utils.PersonalMeasureHelper;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.coach.widget.DialogBuilder;
import com.aldebex.soldatro.fitboard.coach.widget.NumberPicker;
import com.aldebex.soldatro.fitboard.coach.widget.OnNumberSetListener;
import com.aldebex.soldatro.fitboard.coach.widget.TimeCounter;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.DifficultyLevelHandler;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.FeelingLevelListener;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.BorgScale;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.ExerciseMaxPowerMeasureDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FeelingLevel;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseSerieDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithSerieDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.LoadWeightDTO;
import com.aldebex.soldatro.fitboard.core.utils.TimeConverter;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.ExtraKeys;

public class ExerciseSerieUpdateActivity extends Activity implements FeelingLevelListener {

    /**
     * Edited in place by every listener and refresh method, then returned whole in the result
     * intent; onCreate finishes early when it is missing, so every later method can rely on it
     * being set.
     */
    private ExerciseWithSerieDTO exercise;

    /**
     * Account whose max power history is read and replaced; taken from the extras under the
     * UserAccountDTO class name and returned under that same key.
     */
    private UserAccountDTO practicerAccount;

    /**
     * Coach account from the extras, used only to build the CoachUserHelper.
     */
    private UserAccountDTO userAccount;

    private TextView labelText;

    private EditText difficultyText;

    private EditText tipsText;

    private Button feelingLevelButton;

    private Button seriesButton;

    private Button repeatsButton;

    private Button weightButton;

    private Button powerButton;

    private Button restDelayButton;

    /**
     * Set from the read-only extra. It hides the delete button and each series' execute button,
     * relabels the save button, and leaves the number buttons without click listeners; the feeling
     * level and the text fields stay editable.
     */
    private boolean readOnly = false;

    /**
     * Built with SCALE_8_LEVELS_COUNT; gives the default feeling level and is handed to the
     * feeling level dialog and its handler.
     */
    private BorgScale borgScale = new BorgScale(BorgScale.SCALE_8_LEVELS_COUNT);

    private CoachUserHelper userHelper;

    private Gallery seriesGallery;

    private TextView durationText;

    /**
     * Date from the extras, used as the key when max power measures are looked up and stored; it
     * may be null when the extra is absent.
     */
    private Date executionDate;

    /**
     * Changes only the planned count; refreshSeries then appends or removes series so the list
     * matches it.
     */
    private OnNumberSetListener seriesCountListener = new OnNumberSetListener() {

        @Override
        public void onNumberSet(NumberPicker view, int number) {

            Integer quantity = new Integer(number);

            exercise.setToExecuteSeriesQuantity(quantity);
            refreshSeries();
        }
    };

    /**
     * Applies a new repeat count to every series still waiting, keeps the counts already recorded
     * for running or executed series, and stores the count as the exercise default for series
     * added later.
     */
    private OnNumberSetListener repeatsCountListener = new OnNumberSetListener() {

        @Override
        public void onNumberSet(NumberPicker view, int number) {

            Integer quantity = new Integer(number);

            boolean updated = false;

            List<ExerciseSerieDTO> series = exercise.getManagedSeries();

            if (series != null && !series.isEmpty()) {

                for (ExerciseSerieDTO serie : series) {

                    // Only waiting series are changed, so a started, paused or executed series
                    // keeps the repeats it was planned with.
                    if (serie.getCurrentStatus() == ExerciseSerieDTO.WAITING_EXECUTE_STATUS) {

                        serie.setToExecuteRepeatsCount(quantity);
                        updated = true;
                    }
                }
            }

            exercise.setToExecuteRepeatsQuantity(quantity);
            refreshRepeatsQuantity();

            // The gallery is rebuilt only when at least one series changed; the exercise-level
            // button is redrawn in every case.
            if (updated) {
                refreshSeries();
            }
        }

    };

    /**
     * Same pattern as the repeats listener, for the load weight: waiting series get the new
     * weight, then the exercise weight is replaced.
     */
    private OnNumberSetListener weightListener = new OnNumberSetListener() {

        @Override
        public void onNumberSet(NumberPicker view, int number) {

            Double weight = new Double(number);

            boolean updated = false;

            List<ExerciseSerieDTO> series = exercise.getManagedSeries();

            if (series != null && !series.isEmpty()) {

                for (ExerciseSerieDTO serie : series) {

                    if (serie.getCurrentStatus() == ExerciseSerieDTO.WAITING_EXECUTE_STATUS) {

                        // Each waiting series gets its own LoadWeightDTO built from the picked
                        // whole number.
                        serie.setToApplyWeight(new LoadWeightDTO(weight));
                        updated = true;
                    }
                }
            }

            LoadWeightDTO newWeightToApply = new LoadWeightDTO(weight);
            // Keeps the unit already set on the exercise weight. getWeightToApply is expected to
            // be non-null here, which holds once refreshWeightToApply has run in onCreate.
            newWeightToApply.setUnitKeyName(exercise.getWeightToApply().getUnitKeyName());
            exercise.setWeightToApply(newWeightToApply);
            refreshWeightToApply();

            if (updated) {
                refreshSeries();
            }
        }

    };

    /**
     * Observes the TimeCounter of one chronometer dialog and turns each status notification into
     * changes to that series' status and timestamps, to the dialog chronometer, and to the label
     * of the series' execute button in the gallery.
     */
    class CountStatusChangeObserver implements Observer {

        private ExerciseSerieDTO serie;

        private Chronometer chrono;

        private Button serieButton;

        /**
         * True for every series except the last in the gallery; when the series finishes, this
         * flag opens the rest countdown.
         */
        private boolean withDelay;

        public CountStatusChangeObserver(ExerciseSerieDTO executedSerie, Chronometer chronometer, Button button,
                boolean showDelayTimer) {

            this.serie = executedSerie;
            this.chrono = chronometer;
            this.serieButton = button;
            this.withDelay = showDelayTimer;
        }

        /*
         * (non-Javadoc)
         * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
         */
        @Override
        public void update(Observable arg0, Object arg1) {

            // Notifications whose argument is not an Integer are ignored.
            if (arg1 instanceof Integer) {

                Integer status = (Integer) arg1;

                // When the counter returns to its initial state, the series goes back to waiting
                // only if nothing was recorded yet; a series with executed repeats or consumed
                // time keeps its status.
                if (status.intValue() == TimeCounter.INITIAL_STATUS.intValue()) {

                    boolean hasRepeatsExecuted = serie.getExecutedRepeatsCount() != null
                            && serie.getExecutedRepeatsCount() > 0;
                    boolean hasConsumedDuration = serie.getTotalConsumedDurationInMillis() > 0;

                    if (!hasRepeatsExecuted && !hasConsumedDuration) {

                        serie.setCurrentStatus(ExerciseSerieDTO.WAITING_EXECUTE_STATUS);
                    }

                } else if (status.intValue() == TimeCounter.STARTED_STATUS.intValue()) {

                    // A fresh start clears the interruption total and the end time and stamps the
                    // start now. Setting the base to the current elapsed realtime makes the
                    // chronometer count up from zero.
                    serie.setInterrupted(null);
                    serie.setStarted(new Date());
                    serie.setFinalized(null);
                    serie.setCurrentStatus(ExerciseSerieDTO.EXECUTE_IN_PROGRESS_STATUS);

                    if (chrono != null) {
                        chrono.setBase(SystemClock.elapsedRealtime());
                        chrono.start();

                    }
                } else if (status.intValue() == TimeCounter.PAUSED_STATUS.intValue()) {

                    // A pause stamps an end time, so a paused series carries finalized until it
                    // resumes, when the end time is cleared again.
                    serie.setCurrentStatus(ExerciseSerieDTO.PAUSE_STATUS);

                    if (chrono != null) {
                        chrono.stop();
                    }

                    serie.setFinalized(new Date());

                } else if (status.intValue() == TimeCounter.RESUMED_STATUS.intValue()) {

                    serie.setCurrentStatus(ExerciseSerieDTO.EXECUTE_IN_PROGRESS_STATUS);
                    serie.setFinalized(null);

                    if (chrono != null) {

                        // The chronometer text is read back into milliseconds as MM:SS or H:MM:SS.
                        // For example "02:30" gives 2 * 60000 + 30 * 1000 = 150000 ms; any other
                        // shape leaves 0.
                        String[] clockParts = chrono.getText().toString().split(":");

                        int elapsedTimeInMillis = 0;

                        if (clockParts.length == 2) {

                            elapsedTimeInMillis = Integer.parseInt(clockParts[0]) * 60 * 1000
                                    + Integer.parseInt(clockParts[1]) * 1000;

                        } else if (clockParts.length == 3) {

                            elapsedTimeInMillis = Integer.parseInt(clockParts[0]) * 60 * 60 * 1000
                                    + Integer.parseInt(clockParts[1]) * 60 * 1000 + Integer.parseInt(clockParts[2]) * 1000;
                        }

                        // Moving the base back by the displayed time makes the chronometer
                        // continue from what it showed instead of restarting at zero. The same
                        // time in seconds is added to the interrupted total; for example 150000 ms
                        // adds 150 to a null total, storing 150.
                        long newBase = SystemClock.elapsedRealtime() - elapsedTimeInMillis;
                        Double deltaDurationInSeconds = new Double((double)elapsedTimeInMillis / 1000);

                        chrono.setBase(newBase);
                        long currentInterruptedDuration = serie.getInterrupted() != null ? serie.getInterrupted() : 0L;
                        serie.setInterrupted(new Long(new Double(currentInterruptedDuration +
                                deltaDurationInSeconds).longValue()));

                        chrono.start();
                    }

                } else if (status.intValue() == TimeCounter.FINISHED_STATUS.intValue()) {

                    // Keeps an end time already stamped by a pause; only a series finished while
                    // running is stamped now.
                    if (serie.getFinalized() == null) {
                        serie.setFinalized(new Date());
                    }

                    serie.setCurrentStatus(ExerciseSerieDTO.EXECUTED_STATUS);
                    if (chrono != null) {
                        chrono.stop();
                    }

                    // The gallery is rebuilt first, so the new status and duration show before the
                    // optional rest countdown opens over it.
                    refreshSeries();
                    if (withDelay) {
                        displayAfterExecuteDelayCountDownTimer();
                    }
                } else if (status.intValue() == TimeCounter.RESET_STATUS.intValue()) {

                    // Reset clears all three timestamps. The status returns to waiting only when
                    // no repeats were recorded, and moving the base to now makes the chronometer
                    // read zero.
                    serie.setFinalized(null);
                    serie.setStarted(null);
                    serie.setInterrupted(null);

                    if (serie.getExecutedRepeatsCount() == null || serie.getExecutedRepeatsCount() <= 0) {

                        serie.setCurrentStatus(ExerciseSerieDTO.WAITING_EXECUTE_STATUS);
                    }

                    chrono.setBase(SystemClock.elapsedRealtime());

                }

                // Any status other than waiting gives the button the restart text, which reflects
                // the outcome of every branch above.
                if (serie.getCurrentStatus() != ExerciseSerieDTO.WAITING_EXECUTE_STATUS) {

                    serieButton.setText(R.string.exerciseSeriePreview_executeButton_restartText);

                } else {
                    serieButton.setText(R.string.exerciseSeriePreview_executeButton_startText);
                }

            }
        }
    }

    /**
     * Click listener for a series' execute button. It opens a modal dialog holding a chronometer,
     * a TimeCounter control, and pickers for planned and executed repeats and for planned and used
     * weight; picker changes are written straight into the series.
     */
    class SerieChronometerViewOpeningListener implements android.view.View.OnClickListener {

        private ExerciseSerieDTO serie;

        private String title;

        private Button serieButton;

        /**
         * Passed to the observer as its withDelay flag.
         */
        private boolean isAfterPause;

        public SerieChronometerViewOpeningListener(ExerciseSerieDTO executeSerie, String string, Button button, boolean afterPause) {
            this.serie = executeSerie;
            this.title = string;
            this.serieButton = button;
            this.isAfterPause = afterPause;
        }

        /*
         * (non-Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View arg0) {

            LayoutInflater inflater = LayoutInflater.from(ExerciseSerieUpdateActivity.this);
            View contentView = inflater.inflate(R.layout.chronometer_dialog, null);
            final Chronometer chronometer = (Chronometer)contentView.findViewById(R.id.dialogChronometerCounter);
            final TimeCounter timeCounter = (TimeCounter)contentView.findViewById(R.id.dialogChronometerTimeCounter);
            LinearLayout rightComments = (LinearLayout)contentView.findViewById(R.id.dialogChronometerRightComments);

            View plannedRepeatsCountView = inflater.inflate(R.layout.exerciseserie_repeat_picker_view, null);
            NumberPicker plannedRepeatsCountPicker = (NumberPicker)plannedRepeatsCountView
                    .findViewById(R.id.exerciseSeriePlannedRepeatPicker);
            // The repeat pickers span 0 to 100; a null count leaves a picker at its own starting
            // value.
            plannedRepeatsCountPicker.setRange(0, 100);
            Integer plannedRepeatsQuantity = serie.getToExecuteRepeatsCount();
            if (plannedRepeatsQuantity != null) {
                plannedRepeatsCountPicker.setCurrent(plannedRepeatsQuantity);
            }

            NumberPicker executedRepeatsCountPicker = (NumberPicker)plannedRepeatsCountView
                    .findViewById(R.id.exerciseSerieExecutedRepeatPicker);
            executedRepeatsCountPicker.setRange(0, 100);
            Integer executedRepeatsQuantity = serie.getExecutedRepeatsCount();
            if (executedRepeatsQuantity != null) {
                executedRepeatsCountPicker.setCurrent(executedRepeatsQuantity);
            }
            rightComments.addView(plannedRepeatsCountView);

            View plannedWeightView = inflater.inflate(R.layout.exerciseserie_weight_picker_view, null);
            NumberPicker plannedWeightPicker = (NumberPicker)plannedWeightView
                    .findViewById(R.id.exerciseSeriePlannedWeightPicker);
            // The weight pickers span 0 to 500 and hold whole numbers, so a stored 62.5 shows as
            // 62, and stays stored as 62.5 until that picker is moved.
            plannedWeightPicker.setRange(0, 500);
            LoadWeightDTO plannedWeight = serie.getToApplyWeight();
            if (plannedWeight != null && plannedWeight.getWeightValue() != null) {
                plannedWeightPicker.setCurrent(plannedWeight.getWeightValue().intValue());
            }

            NumberPicker usedWeightPicker = (NumberPicker)plannedWeightView
                    .findViewById(R.id.exerciseSerieExecutedWeightPicker);
            usedWeightPicker.setRange(0, 500);

            LoadWeightDTO usedWeight = serie.getAppliedWeight();
            if (usedWeight != null && usedWeight.getWeightValue() != null) {
                usedWeightPicker.setCurrent(usedWeight.getWeightValue().intValue());
            }
            rightComments.addView(plannedWeightView);

            AlertDialog.Builder builder = new AlertDialog.Builder(ExerciseSerieUpdateActivity.this);
            builder.setView(contentView);
            final View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
            TextView textTitle = (TextView)titleView.findViewById(R.id.customDialogTitle);
            textTitle.setText(title);

            ImageView icon = (ImageView)titleView.findViewById(R.id.customDialogIcon);
            icon.setImageResource(R.drawable.chrono);

            // The extra title icon works as a lock toggle. Its tag holds the locked flag and
            // starts as FALSE, which the positive button reads back through the title layout.
            final ImageView imageButton = new ImageView(ExerciseSerieUpdateActivity.this);
            imageButton.setImageResource(R.drawable.attackment);
            imageButton.setTag(Boolean.FALSE);

            LinearLayout other = (LinearLayout)titleView.findViewById(R.id.customDialogOther);
            other.addView(imageButton);

            builder.setCustomTitle(titleView);

            // When the lock is off, the chronometer is stopped, the dialog cancelled and the
            // gallery rebuilt, so values edited in the dialog appear in the series views.
            builder.setPositiveButton(R.string.chronometerView_cancelButton_text,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            LinearLayout other = (LinearLayout)titleView.findViewById(R.id.customDialogOther);
                            ImageView lockButton = (ImageView)other.getChildAt(0);
                            boolean wasClick = (Boolean)lockButton.getTag();

                            if (!wasClick) {
                                chronometer.stop();
                                dialog.cancel();
                                refreshSeries();
                            }

                        }
                    });

            // The dialog ignores the back key and outside touches, so it is closed through its
            // positive button.
            builder.setCancelable(false);

            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);

            imageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    ImageView lockButton = (ImageView)arg0;
                    // Each tap flips the tag. While locked, the TimeCounter and the positive
                    // button (BUTTON1) do not take clicks; unlocking restores both and the
                    // original icon.
                    boolean wasClick = !(Boolean)lockButton.getTag();
                    lockButton.setTag(wasClick);
                    if (wasClick) {
                        lockButton.setImageResource(R.drawable.clock_black);
                        timeCounter.setClickable(false);
                        dialog.getButton(AlertDialog.BUTTON1).setClickable(false);

                    } else {
                        lockButton.setImageResource(R.drawable.attackment);
                        timeCounter.setClickable(true);
                        dialog.getButton(AlertDialog.BUTTON1).setClickable(true);
                    }
                }
            });

            // Every picker change also gives the positive button the finalize text.
            plannedRepeatsCountPicker.setOnNumberChangeListener(new NumberPicker.OnNumberChangedListener() {

                public void onNumberChanged(NumberPicker arg0, int arg1, int arg2) {
                    serie.setToExecuteRepeatsCount(arg2);
                    dialog.getButton(AlertDialog.BUTTON1).setText(
                            R.string.chronometerView_finalizeButton_text);
                }
            });

            // A positive executed count marks the series executed at once, without the chronometer
            // being run; setting it back to 0 leaves the status as it is.
            executedRepeatsCountPicker.setOnNumberChangeListener(new NumberPicker.OnNumberChangedListener() {

                public void onNumberChanged(NumberPicker arg0, int arg1, int arg2) {
                    serie.setExecutedRepeatsCount(arg2);
                    if (arg2 > 0) {
                        serie.setCurrentStatus(ExerciseSerieDTO.EXECUTED_STATUS);
                        dialog.getButton(AlertDialog.BUTTON1).setText(
                                R.string.chronometerView_finalizeButton_text);
                    }
                }
            });

            // The picked weight takes its unit key from the exercise weight.
            plannedWeightPicker.setOnNumberChangeListener(new NumberPicker.OnNumberChangedListener() {

                public void onNumberChanged(NumberPicker arg0, int arg1, int arg2) {
                    LoadWeightDTO pickedWeight = new LoadWeightDTO(new Double(arg2));
                    pickedWeight.setUnitKeyName(exercise.getWeightToApply().getUnitKeyName());
                    serie.setToApplyWeight(pickedWeight);
                    dialog.getButton(AlertDialog.BUTTON1).setText(
                            R.string.chronometerView_finalizeButton_text);
                }
            });

            // As with executed repeats, a positive used weight marks the series executed.
            usedWeightPicker.setOnNumberChangeListener(new NumberPicker.OnNumberChangedListener() {

                public void onNumberChanged(NumberPicker arg0, int arg1, int arg2) {
                    LoadWeightDTO pickedWeight = new LoadWeightDTO(new Double(arg2));
                    pickedWeight.setUnitKeyName(exercise.getWeightToApply().getUnitKeyName());
                    serie.setAppliedWeight(pickedWeight);
                    if (arg2 > 0) {
                        serie.setCurrentStatus(ExerciseSerieDTO.EXECUTED_STATUS);
                        dialog.getButton(AlertDialog.BUTTON1).setText(
                                R.string.chronometerView_finalizeButton_text);
                    }
                }
            });

            // A series that already has consumed time opens with the counter in its stopped state
            // and the chronometer showing that total, rather than at zero.
            Long consumedDurationInMillis = serie.getTotalConsumedDurationInMillis();

            if (consumedDurationInMillis > 0.0) {

                timeCounter.stoppedStatus();
                chronometer.setText(TimeConverter.formatChronometerDuration(consumedDurationInMillis));

            }

            // Two observers are added to the TimeCounter freshly inflated for this dialog: one for
            // the series state, one that switches the positive button to the finalize text on any
            // status other than initial.
            CountStatusChangeObserver counterObserver = new CountStatusChangeObserver(serie, chronometer,
                    serieButton, isAfterPause);
            timeCounter.getStatusObservable().addObserver(counterObserver);
            timeCounter.getStatusObservable().addObserver(new Observer() {

                @Override
                public void update(Observable arg0, Object arg1) {
                    if (arg1 instanceof Integer) {
                        Integer intg = (Integer)arg1;
                        if (intg.intValue() != TimeCounter.INITIAL_STATUS.intValue()) {
                            dialog.getButton(AlertDialog.BUTTON1).setText(
                                    R.string.chronometerView_finalizeButton_text);
                        }
                    }
                }
            });
            dialog.show();

        }
    }

    /**
     * Gallery adapter over the exercise's series list. Each view shows a 1-based title, planned
     * and executed repeats, planned and applied weight, the consumed duration, and an execute
     * button that opens the chronometer dialog.
     */
    class ShowSerieArrayAdapter extends BaseAdapter {

        private List<ExerciseSerieDTO> series;

        private String titlePrefix;

        public ShowSerieArrayAdapter(Context context, int textViewResourceId, List<ExerciseSerieDTO> series) {
            // Keeps the exercise's own list reference, so changes made to a series appear the next
            // time its view is drawn.
            this.series = series;
            titlePrefix = context.getResources().getString(R.string.exerciseSeriePreview_title) + " ";
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            return series.size();
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            // Returns the position itself, the same value as getItemId.
            return position;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ExerciseSerieDTO serie = series.get(position);
            View view;
            // Inflates a new preview only when no recycled view is supplied.
            if (convertView == null) {

                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.exercise_serie_preview, parent, false);

            } else {
                view = convertView;
            }

            TextView label = (TextView)view.findViewById(R.id.exerciseSerieEntryLabel);
            // Titles are 1-based: position 0 shows the prefix followed by 1.
            String newTitle = titlePrefix + (position + 1);
            label.setText(newTitle);

            TextView repeatsToExecute = (TextView)view.findViewById(R.id.exerciseSerieRepeatsToExecute);
            // Null repeat counts and null weights are shown as 0.
            if (serie.getToExecuteRepeatsCount() != null) {
                repeatsToExecute.setText(serie.getToExecuteRepeatsCount().toString());
            } else {
                repeatsToExecute.setText(new Integer(0).toString());
            }

            TextView repeatsExecuted = (TextView)view.findViewById(R.id.exerciseSerieExecutedRepeats);
            if (serie.getExecutedRepeatsCount() != null) {
                repeatsExecuted.setText(serie.getExecutedRepeatsCount().toString());
            } else {
                repeatsExecuted.setText(new Integer(0).toString());
            }

            TextView weightToApply = (TextView)view.findViewById(R.id.exerciseSerieWeightToApply);
            if (serie.getToApplyWeight() != null && serie.getToApplyWeight().getWeightValue() != null) {
                weightToApply.setText(serie.getToApplyWeight().getWeightValue().toString());
            } else {
                weightToApply.setText(new Integer(0).toString());
            }

            TextView weightApplied = (TextView)view.findViewById(R.id.exerciseSerieAppliedWeight);
            if (serie.getAppliedWeight() != null && serie.getAppliedWeight().getWeightValue() != null) {
                weightApplied.setText(serie.getAppliedWeight().getWeightValue().toString());
            } else {
                weightApplied.setText(new Integer(0).toString());
            }

            TextView durationValue = (TextView)view.findViewById(R.id.exerciseSerieEntryConsumedDuration);
            Double totalConsumedDurationInMinutes = serie.getTotalConsumedDurationInMinutes();
            NumberFormat format = NumberFormat.getInstance();
            // Totals over one minute show in minutes with up to two decimals; otherwise whole
            // seconds are shown, for example 45000 ms divides to 45 and shows as 45 with the
            // seconds unit.
            if (totalConsumedDurationInMinutes > 1.0) {
                format.setMaximumFractionDigits(2);
                durationValue.setText(format.format(TimeConverter.round(totalConsumedDurationInMinutes, 2)) + " " +
                        getResources().getString(R.string.exercise_duration_unit));
            } else {
                Long consumedDurationInSeconds = serie.getTotalConsumedDurationInMillis() / 1000L;
                format.setMaximumFractionDigits(0);
                durationValue.setText(format.format(consumedDurationInSeconds) + " " +
                        getResources().getString(R.string.exercise_duration_unitInSeconds));
            }

            Button executeButton = (Button)view.findViewById(R.id.serieExecuteTextButton);
            // In read-only mode the button is hidden; otherwise an executed series shows the
            // restart text.
            if (readOnly) {
                executeButton.setVisibility(View.GONE);
            } else if (serie.getCurrentStatus() == ExerciseSerieDTO.EXECUTED_STATUS) {
                executeButton.setText(R.string.exerciseSeriePreview_executeButton_restartText);
            }

            // The last argument is true for every position except the last, so finishing any
            // series except the last opens the rest countdown.
            executeButton.setOnClickListener(new SerieChronometerViewOpeningListener(serie, newTitle, executeButton,
                    position != series.size() - 1));
            return view;
        }

    }

    /**
     * Stores the picked max power only when it differs from the value already recorded for
     * executionDate. The account's best-powers list is then replaced with what the persistence
     * service returns, and the button is redrawn.
     */
    private OnNumberSetListener maxPowerListener = new OnNumberSetListener() {

        @Override
        public void onNumberSet(NumberPicker view, int number) {
            Double measure = new Double(number);

            UserAccountPersistenceService accountPersistenceService = Factory
                    .getUserAccountPersistenceService(getApplicationContext());

            Double commingValue = measure;
            Double concurentValue = PersonalMeasureHelper.findExerciseMaxPowerMeasureValue(executionDate,

            practicerAccount, exercise.getLabel());

            // A missing recorded value counts as different. For example, with 80.0 recorded,
            // picking 80 makes no update and picking 85 does.
            boolean shouldUpdate = (concurentValue == null || !concurentValue.equals(commingValue)) ? true : false;

            if (shouldUpdate) {

                practicerAccount.setBestExercisesSupportedPowers(accountPersistenceService
                        .updatePracticerExerciseMaxPowerMeasureHistory(
                                exercise, executionDate, commingValue, practicerAccount.getLoginIdentifierMailAddress()));
            }

            refreshMaxPower();
        }
    };

    /**
     * The picked whole number of seconds is stored as a Double on the exercise.
     */
    private OnNumberSetListener restDelayListener = new OnNumberSetListener() {

        @Override
        public void onNumberSet(NumberPicker view, int number) {

            Double seconds = new Double(number);

            exercise.setAfterExecutePracticerRestDelayInSeconds(seconds);
            refreshRestDelay();
        }

    };

    /**
     * Called in onCreate before the TextWatcher is attached, so this setText does not write back
     * into the exercise; a null text leaves the field as the layout shows it.
     */
    private void refreshDifficultyDescribes() {

        String difficultyTips = exercise.getDifficultyDescribes();

        if (difficultyTips != null) {
            difficultyText.setText(difficultyTips);
        }
    }

    /**
     * Puts the edited exercise and the practicer account in the result intent under their class
     * names, without finishing; callers finish afterwards.
     */
    private void returnResult(int resultCode) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(ExerciseDTO.class.getName(), exercise);
        resultIntent.putExtra(UserAccountDTO.class.getName(), practicerAccount);
        setResult(resultCode, resultIntent);

    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, otherwise the
        // caller would receive no data.
        returnResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Writes the scale's default level into the exercise when none is stored, then shows the
     * level's label after the prefix text.
     */
    private void refreshFeelingLevel() {

        if (exercise.getFeeledDifficultyLevel() == null) {

            exercise.setFeeledDifficultyLevel(borgScale.getDefaultLevel());
        }

        FeelingLevel currentPhysicalFeelingLevel = exercise.getFeeledDifficultyLevel();

        if (currentPhysicalFeelingLevel != null) {

            Resources resources = getResources();

            String feelingText = resources.getString(R.string.exerciseUpdate_experienced_difficulty_text) + " "
                    + resources.getString(DifficultyLevelRendering.getResourceLabelId(currentPhysicalFeelingLevel));

            feelingLevelButton.setText(feelingText);
        }

    }

    /**
     * A null delay becomes 0.0 on the exercise. From 60 seconds up the delay is truncated to whole
     * seconds and shown in minutes with up to two decimals; below that it is rounded and shown in
     * seconds, for example 45.0 shows as 45 with the seconds unit.
     */
    private void refreshRestDelay() {

        if (exercise.getAfterExecutePracticerRestDelayInSeconds() == null) {

            exercise.setAfterExecutePracticerRestDelayInSeconds(new Double(0.0));
        }

        NumberFormat format = NumberFormat.getInstance();

        if (exercise.getAfterExecutePracticerRestDelayInSeconds() >= 60) {
            format.setMaximumFractionDigits(2);

            restDelayButton.setText(new StringBuffer().append(format.format(TimeConverter
                    .convertSecondsToMinutes(exercise.getAfterExecutePracticerRestDelayInSeconds().intValue())))
                    .append(" ").append(getResources().getString(R.string.exercise_duration_unit)));

        } else {

            format.setMaximumFractionDigits(0);
            restDelayButton.setText(new StringBuffer().append(
                    format.format(TimeConverter.round(exercise.getAfterExecutePracticerRestDelayInSeconds(), 0)))
                    .append(" ").append(getResources().getString(R.string.exercise_duration_unitInSeconds)));

        }
    }

    /**
     * A missing weight becomes 0.0 on the exercise. The value shows with at most one decimal, so
     * 62.5 stays 62.5, followed by the string resource named by getUnitKeyName.
     */
    private void refreshWeightToApply() {

        if (exercise.getWeightToApply() == null) {

            LoadWeightDTO weightValue = new LoadWeightDTO(new Double(0.0));
            exercise.setWeightToApply(weightValue);
        }

        LoadWeightDTO weightToApply = exercise.getWeightToApply();

        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(1);

        weightButton.setText(new StringBuilder().append(format.format(weightToApply.getWeightValue())).append(" ")
                .append(getResources().getString(weightToApply.getUnitKeyName())));

    }

    /**
     * Looks up the measure for executionDate, then repeats the lookup with a null date, and shows
     * 0 when both find nothing.
     */
    private void refreshMaxPower() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(1);
        Resources resources = getResources();

        Double maxPower = PersonalMeasureHelper.findExerciseMaxPowerMeasureValue(executionDate,
                practicerAccount, exercise.getLabel());

        if (maxPower == null) {
            maxPower = PersonalMeasureHelper.findExerciseMaxPowerMeasureValue(null,
                    practicerAccount, exercise.getLabel());

            if (maxPower == null) {
                maxPower = new Double(0.0);
            }

        }

        powerButton.setText(new StringBuilder().append(format.format(maxPower))
                .append(" ").append(resources.getString(new ExerciseMaxPowerMeasureDTO().getUnitKeyName())));
    }

    /**
     * Shows nothing when the total is null or zero. Otherwise it shows the label, the minutes
     * rounded to two decimals and the unit; the rounded Double is concatenated directly, with no
     * NumberFormat.
     */
    private void refreshTotalDuration() {
        Resources resources = getResources();
        Double totalConsumedDurationInMinutes = exercise.getTotalConsumedDurationInMinutes();

        String totalDuration = totalConsumedDurationInMinutes != null && totalConsumedDurationInMinutes > 0.0 ?

        resources.getString(R.string.exercise_totalConsumedDuration_label) + " " +
                TimeConverter.round(exercise.getTotalConsumedDurationInMinutes(), 2) + " " +
                resources.getString(R.string.exercise_duration_unit) : "";

        durationText.setText(totalDuration);
    }

    /**
     * A null repeat count becomes 0 on the exercise before it is shown.
     */
    private void refreshRepeatsQuantity() {

        if (exercise.getToExecuteRepeatsQuantity() == null) {

            exercise.setToExecuteRepeatsQuantity(new Integer(0));
        }

        repeatsButton.setText(exercise.getToExecuteRepeatsQuantity().toString());

    }

    /**
     * Matches the series list to the planned count and rebuilds the gallery. It runs from
     * onCreate, from the series, repeats and weight listeners, when a series finishes, and when
     * the chronometer dialog closes.
     */
    private void refreshSeries() {

        // A null planned count becomes 0, and a null list becomes an empty one, so the steps below
        // never see null.
        if (exercise.getToExecuteSeriesQuantity() == null) {

            exercise.setToExecuteSeriesQuantity(new Integer(0));
        }

        seriesButton.setText(exercise.getToExecuteSeriesQuantity().toString());

        if (exercise.getManagedSeries() == null) {

            exercise.setManagedSeries(new LinkedList<ExerciseSerieDTO>());
        }

        int newSeriesCount = exercise.getToExecuteSeriesQuantity();
        int currentSeriesCount = exercise.getManagedSeries().size();

        // New series are appended with the exercise's current weight and planned repeats, zero
        // executed repeats and waiting status; for example going from 2 to 5 series appends three.
        if (currentSeriesCount < newSeriesCount) {

            int missingCount = newSeriesCount - currentSeriesCount;

            for (int index = 0; index < missingCount; index++) {

                ExerciseSerieDTO serie = new ExerciseSerieDTO();
                serie.setToApplyWeight(exercise.getWeightToApply());
                serie.setExecutedRepeatsCount(new Integer(0));
                serie.setToExecuteRepeatsCount(exercise.getToExecuteRepeatsQuantity());
                serie.setCurrentStatus(ExerciseSerieDTO.WAITING_EXECUTE_STATUS);
                exercise.getManagedSeries().add(serie);
            }

        } else if (currentSeriesCount > newSeriesCount) {

            // countToKeep works out to the new count. From 5 to 3 it is 5 - (5 - 3) = 3, so
            // indexes 4 and 3 are removed from the end and the earliest series stay.
            int countToKeep = currentSeriesCount - (currentSeriesCount - newSeriesCount);

            // A target of 0 replaces the list with a new empty one instead of removing items one
            // by one.
            if (countToKeep > 0) {

                for (int index = exercise.getManagedSeries().size() - 1; index >= countToKeep; index--) {

                    exercise.getManagedSeries().remove(index);
                }
            } else {

                exercise.setManagedSeries(new LinkedList<ExerciseSerieDTO>());
            }
        }

        ShowSerieArrayAdapter adapter = new ShowSerieArrayAdapter(this, R.layout.exercise_serie_preview,
                exercise.getManagedSeries());
        seriesGallery.setAdapter(adapter);
        // Selects the item just before the middle: 5 series give 5 / 2 = 2 and select index 1.
        // With fewer than 2 series, nothing is selected.
        Integer positionToCenter = exercise.getManagedSeries().size() / 2;
        if (positionToCenter > 0) {
            seriesGallery.setSelection(positionToCenter.intValue() - 1);
        }

        refreshTotalDuration();
    }

    /**
     * Asks for confirmation, then finishes with RESULT_OK, the deleted-exercise flag, the exercise
     * and the practicer account.
     */
    private void confirmDeleteExercise() {

        // Does nothing when no exercise is loaded.
        if (exercise != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            Resources r = getResources();
            builder.setTitle(r.getString(R.string.deleteExercise_dialog_title));
            builder.setMessage(r.getString(R.string.deleteExercise_dialog_text));
            builder.setIcon(android.R.drawable.ic_dialog_alert);

            builder.setCancelable(false);
            // The confirm action is the neutral button; its result carries the deleted-exercise
            // flag next to the usual extras and finishes the activity at once.
            builder.setNeutralButton(R.string.deleteExercise_dialog_okButton, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(ExerciseDTO.class.getName(), exercise);
                    resultIntent.putExtra(ExtraKeys.deletedExerciseKey, Boolean.TRUE);
                    resultIntent.putExtra(UserAccountDTO.class.getName(), practicerAccount);

                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            });

            builder.setNegativeButton(R.string.deleteExercise_dialog_cancelButton, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();

                }
            });
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    /**
     * Shows a modal rest dialog counting down the exercise's rest delay one second at a time. At
     * the end it changes the icon, title, text and button label and vibrates for one second. A
     * null or zero delay shows nothing.
     */
    public void displayAfterExecuteDelayCountDownTimer() {

        if (exercise.getAfterExecutePracticerRestDelayInSeconds() != null &&
                exercise.getAfterExecutePracticerRestDelayInSeconds() > 0) {
            LayoutInflater inflater = LayoutInflater.from(ExerciseSerieUpdateActivity.this);
            View view = inflater.inflate(R.layout.countdowntimer_dialog, null);

            final TextView countText = (TextView)view.findViewById(R.id.countdowntimer_count_text);
            final TextView dialogText = (TextView)view.findViewById(R.id.countdowntimer_dialog_text);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);

            builder.setTitle(R.string.exerciseSerieUpdate_remaining_countdowntimer_dialog_title);

            builder.setIcon(R.drawable.coffee_cup);

            builder.setCancelable(false);
            final AlertDialog countDownDialog = builder.create();

            String timerUnit = getResources().getString(R.string.exercise_duration_unitInSeconds);
            final Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

            // Only whole seconds count: a delay of 90.7 becomes 90 s, so 90000 ms ticking every
            // 1000 ms.
            final CountDownTimer counterTimer = new CountDownTimer(exercise.getAfterExecutePracticerRestDelayInSeconds().longValue() * 1000L, 1000L) {
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the partial second: 4500 ms left shows 4.
                    countText.setText(new StringBuilder().append(millisUntilFinished / 1000).append(" ").append(timerUnit));
                }

                public void onFinish() {
                    countDownDialog.setIcon(R.drawable.green_start_flag);
                    countText.setVisibility(View.GONE);
                    if (countDownDialog != null) {
                        countDownDialog.setTitle(R.string.exerciseSerieUpdate_remaining_countdowntimer_dialog_title_restart);
                    }
                    dialogText.setText(R.string.exerciseSerieUpdate_remaining_countdowntimer_dialog_text_restart);
                    // BUTTON2 is the button installed below with setButton; onFinish runs only
                    // after the dialog has been shown, so the button exists by then.
                    countDownDialog.getButton(AlertDialog.BUTTON2)
                            .setText(R.string.exerciseSerieUpdate_remaining_countdowntimer_dialog_restart_button);
                    // vibrate for one seconds
                    vibrator.vibrate(1000);
                }
            };

            // The button cancels the timer, then calls onFinish directly to apply the end state,
            // then stops the vibration onFinish has just started, then closes the dialog.
            countDownDialog.setButton(
                    AlertDialog.BUTTON2,
                    getResources().getString(R.string.exerciseSerieUpdate_remaining_countdowntimer_dialog_cancel_button),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            counterTimer.cancel();
                            counterTimer.onFinish();
                            vibrator.cancel();
                            dialog.dismiss();
                        }
                    });

            countDownDialog.setCanceledOnTouchOutside(false);
            countDownDialog.show();

            counterTimer.start();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, and its layout set
        // after it, as Android requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.exerciseserie_update_view);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);

        feelingLevelButton = (Button)findViewById(R.id.button_physicalFeelingLevel);
        difficultyText = (EditText)findViewById(R.id.exerciceUpdatePhysicalFeelingText);
        tipsText = (EditText)findViewById(R.id.exercise_tips);

        seriesButton = (Button)findViewById(R.id.exerciseSerieUpdate_serieQuantityToExecute);
        repeatsButton = (Button)findViewById(R.id.exerciseSerieUpdate_repeatsQuantityToExecute);
        weightButton = (Button)findViewById(R.id.exerciseSerieUpdate_loadWeightToApply);
        powerButton = (Button)findViewById(R.id.exerciseSerieUpdate_practicerMaxPower);
        restDelayButton = (Button)findViewById(R.id.exerciseSerieUpdate_afterExecuteDelayInMinutes);
        seriesGallery = (Gallery)findViewById(R.id.exerciseUpdate_series_gallery);
        durationText = (TextView)findViewById(R.id.exerciseUpdate_totalDuration_label);

        // The screen finishes with a toast when there are no extras or no exercise extra; the
        // other extras may still be null.
        boolean noFound = false;

        Bundle extras = this.getIntent().getExtras();

        if (extras != null) {

            exercise = (ExerciseWithSerieDTO)extras.getSerializable(ExtraKeys.updatedExerciseKey);
            // Read-only mode defaults to false when its extra is absent.
            readOnly = extras.getBoolean(ExtraKeys.readOnlyModeKey, false);

            userAccount = (UserAccountDTO)extras.getSerializable(ExtraKeys.coachUserAccountKey);
            // The practicer account is keyed by the UserAccountDTO class name, the same key the
            // result uses.
            practicerAccount = (UserAccountDTO)extras.getSerializable(UserAccountDTO.class.getName());
            executionDate = (Date) extras.getSerializable(ExtraKeys.exerciseExecutedDateKey);

            noFound = exercise != null ? false : true;

        } else {

            noFound = true;
        }

        if (noFound) {
            Toast.makeText(this, "Impossible exercise serie update view display about unknown exercise !",
                    Toast.LENGTH_SHORT).show();
            finish();
            // Returning here stops onCreate, since everything below uses the exercise.
            return;
        }

        userHelper = new CoachUserHelper(this, userAccount);

        userHelper.initContents();

        labelText = (TextView)findViewById(R.id.exercise_label);
        labelText.setText(exercise.getLabel());

        Button delete = (Button)findViewById(R.id.button_delete_exercise);
        if (readOnly) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmDeleteExercise();

                }
            });
        }
        Button save = (Button)findViewById(R.id.button_save_exercise);

        // In read-only mode, save is relabelled as a close button but does the same thing.
        if (readOnly) {
            save.setText(R.string.button_close_session);
        }

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save goes through onBackPressed, so it sets RESULT_OK with the extras before
                // finishing.
                onBackPressed();
            }
        });

        // Joins the stored tips with newlines, skipping null and empty ones. The tips TextWatcher
        // is attached later, so this setText does not rewrite the exercise tips.
        if (exercise.getTips() != null) {

            Iterator<String> iterator = exercise.getTips().iterator();

            boolean isNewLine = false;
            StringBuffer tipDisplayed = new StringBuffer();

            while (iterator.hasNext()) {

                String newTip = iterator.next();

                // contains is a substring test against the field's text, which is read before
                // anything is added here; so tips repeated within the list itself are all kept.
                if (newTip != null && !newTip.equals("") && !tipsText.getText().toString().contains(newTip)) {

                    if (isNewLine) {
                        tipDisplayed.append("\n");
                    }

                    tipDisplayed.append(newTip);
                    isNewLine = true;
                }
            }

            tipsText.setText(tipDisplayed.toString());
        }

        // Each refresh normalises its own field on the exercise and redraws its control;
        // refreshSeries also sizes the series list and fills the gallery.
        refreshSeries();
        refreshRepeatsQuantity();
        refreshWeightToApply();
        refreshMaxPower();
        refreshRestDelay();
        refreshDifficultyDescribes();
        refreshFeelingLevel();

        // In read-only mode the number buttons get no listeners. Dialog ids 0 to 4 match the cases
        // in onCreateDialog.
        if (!readOnly) {

            seriesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // showDialog builds each dialog once through onCreateDialog and then reuses
                    // it, so a dialog's starting value is the one the exercise had when it was
                    // first opened.
                    showDialog(0);
                }
            });

            repeatsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showDialog(1);
                }
            });

            weightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showDialog(2);
                }
            });

            powerButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Id 4 opens the max power dialog and id 3 the rest delay dialog, so the ids
                    // do not follow the button order.
                    showDialog(4);
                }
            });

            restDelayButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showDialog(3);
                }
            });

        }

        // Every edit is copied straight into the exercise, including an emptied field.
        difficultyText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                exercise.setDifficultyDescribes(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        feelingLevelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Resources resources = getResources();

                FeelingLevel level = exercise.getFeeledDifficultyLevel();

                // Uses the activity's scale so the dialog and the default level agree.
                BorgScale borgScale = ExerciseSerieUpdateActivity.this.borgScale;

                // This activity, which implements FeelingLevelListener, is passed to both the
                // handler and the dialog builder; notifyFeelingLevelChange below stores a chosen
                // level.
                DifficultyLevelHandler handler = new DifficultyLevelHandler(ExerciseSerieUpdateActivity.this,
                        borgScale);

                AlertDialog dialog = DialogBuilder
                        .buildSelectFeelingLevelDialog(
                                resources
                                        .getString(R.string.exerciseUpdate_difficultyLevel_dialog_title),
                                level, ExerciseSerieUpdateActivity.this, handler, borgScale);

                dialog.setButton2(
                        resources.getString(R.string.exerciseUpdate_difficultyLevel_dialog_cancelButton_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // The handler receives the dialog only after it is built, because the builder
                // needed the handler first.
                handler.setToClose(dialog);
                dialog.show();

            }
        });

        tipsText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The text is split on newlines and blank lines are dropped before it replaces the
                // exercise tips; emptying the field completely leaves the previous tips stored.
                if (!s.toString().equals("")) {
                    String[] tipLines = s.toString().split("\n");
                    List<String> tips = new LinkedList<String>();
                    for (int index = 0; index < tipLines.length; index++) {

                        String tip = tipLines[index];
                        if (!tip.trim().equals("")) {
                            tips.add(tip);
                        }
                    }

                    exercise.setTips(tips);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        // Builds the number dialogs for ids 0 to 4. Each picker starts from the exercise's current
        // value and reports through the matching listener; other ids go to the superclass.
        Dialog returnValue;
        switch (id) {

        case 0:

            Integer seriesCountInEdit = exercise.getToExecuteSeriesQuantity();

            // The count starts at 1 when unset or zero, the bottom of the 1 to 50 range; repeats
            // below follow the same rule.
            int seriesCount = seriesCountInEdit != null && seriesCountInEdit > 0 ? seriesCountInEdit : 1;

            returnValue = DialogBuilder.buildSelectNumberDialog(
                    getResources().getString(R.string.exerciseSerieUpdate_seriesQuantity_dialog_title),
                    null, seriesCount, 1, 50,
                    this, R.drawable.ic_dialog_info, seriesCountListener, true);

            break;

        case 1:

            Integer repeatsQuantityInEdit = exercise.getToExecuteRepeatsQuantity();

            int repeatsCount = repeatsQuantityInEdit != null && repeatsQuantityInEdit > 0 ? repeatsQuantityInEdit : 1;

            returnValue = DialogBuilder.buildSelectNumberDialog(
                    getResources().getString(R.string.exerciseSerieUpdate_repeatsQuantity_dialog_title),
                    null, repeatsCount, 1, 50,
                    this, R.drawable.ic_dialog_info, repeatsCountListener, true);
            break;

        case 2:

            // weightUnitNameKey is assigned only when a weight exists; without one, the default
            // weight unit resource is used for the unit label.
            int weightValue;
            int weightUnitNameKey;
            String weightUnitName;

            LoadWeightDTO loadWeight = exercise.getWeightToApply();

            if (loadWeight != null) {

                Double weightValueTmp = loadWeight.getWeightValue();
                // Fractional weights are truncated: 62.5 opens at 62 in a range of 0 to 300.
                weightValue = weightValueTmp != null ? weightValueTmp.intValue() : 0;
                weightUnitNameKey = loadWeight.getUnitKeyName();
                weightUnitName = getResources().getString(weightUnitNameKey);

            } else {

                weightValue = 0;
                weightUnitName = getResources().getString(R.string.exercise_loadWeight_unitKey);
            }

            returnValue = DialogBuilder.buildSelectNumberDialog(
                    getResources().getString(R.string.exerciseSerieUpdate_loadWeight_dialog_title),
                    weightUnitName, weightValue, 0, 300,
                    this, R.drawable.ic_dialog_info, weightListener, true);

            break;

        case 3:

            Double delayInSeconds = exercise.getAfterExecutePracticerRestDelayInSeconds();

            int delayValue = delayInSeconds != null ? delayInSeconds.intValue() : 0;

            // The delay picker spans 0 to 1800 seconds, 30 * 60.
            returnValue = DialogBuilder.buildSelectNumberDialog(
                    getResources().getString(R.string.exerciseSerieUpdate_pauseDelay_dialog_title),
                    getResources().getString(R.string.exercise_duration_unitInSeconds), delayValue, 0, 30 * 60,
                    this, R.drawable.ic_dialog_info, restDelayListener, true);

            break;

        case 4:

            // The max power dialog starts from the value for executionDate only, without the
            // null-date fallback that refreshMaxPower uses, so it can open at 0 while the button
            // shows a value.
            Double maxPowerMeasureDTO = PersonalMeasureHelper.findExerciseMaxPowerMeasureValue(executionDate,

            practicerAccount, exercise.getLabel());

            int maxPowerValue = maxPowerMeasureDTO != null ? maxPowerMeasureDTO.intValue() : 0;

            returnValue = DialogBuilder.buildSelectNumberDialog(
                    getResources().getString(R.string.exerciseSerieUpdate_WeightReference_dialog_title),
                    getResources().getString(new ExerciseMaxPowerMeasureDTO().getUnitKeyName()), maxPowerValue, 0, 300,
                    this, R.drawable.ic_dialog_info, maxPowerListener, true);

            break;

        default:
            returnValue = super.onCreateDialog(id);
            break;
        }

        return returnValue;
    }

    /**
     * Ignores a null level; otherwise it stores the level on the exercise and redraws the feeling
     * level button.
     */
    @Override
    public void notifyFeelingLevelChange(FeelingLevel newlySelectedLevel) {

        if (newlySelectedLevel != null) {

            exercise.setFeeledDifficultyLevel(newlySelectedLevel);

            refreshFeelingLevel();
        }

    }

}
