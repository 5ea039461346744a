package com.aldebex.soldatro.fitboard.coach.widget.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.widget.HealthProblemEditProcess;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;

import java.util.ArrayList;
import java.util.Date;

/**
 * The handler used to help user to update a health problem notified during
 * practicer work.
 */
public class HealthProblemUpdateFormDialogListener extends
		HealthProblemFormDialogListener {

	/**
	 * The basic constructor for health problem update form
	 * 
	 * @param dialog
	 *            The implicit dialog information. Could be null !
	 * @param describeField
	 *            The text field dedicate to describe the health problem
	 * @param dayPicker
	 *            The component where user choice how many days ago the problem
	 *            started
	 * @param sinceDays
	 *            The collection of since days labels and values correspond with
	 *            items in the dayPicker. Could be null !
	 * @param notified
	 *            The date when the problem was reported
	 * @param process
	 *            The collection of current defined active problems. Could be
	 *            null or empty !
	 * @param context
	 *            The context where are shown this dialog
	 * @param problem
	 *            The health problem to update
	 * @throws IllegalArgumentException <br />
	 *             <b>Conditions :</b><br />
	 *             <li>describeField is null</li><li>dayPicker is null</li><li>context is null</li>
	 */
	public HealthProblemUpdateFormDialogListener(DialogInterface dialog,
			EditText describeField, Spinner dayPicker, final String[][] sinceDays, Date notified,
			HealthProblemEditProcess process, Context context, HealthProblemDTO problem)
			throws IllegalArgumentException {
		// The superclass leaves problem unset. It is replaced just below.
		super(dialog, describeField, dayPicker, sinceDays, notified, process, context);
		// This instance is edited in place instead of being rebuilt, so it must not be null.
		this.problem = problem;
	}

	/**
	 * @see com.aldebex.soldatro.fitboard.coach.widget.adapter.HealthProblemFormDialogListener#executeProcess()
	 */
	@Override
	protected void executeProcess() {
		if (this.dialog != null) {
			this.dialog.cancel();
		}
		// The edit is applied only now, so a send followed by a cancel leaves the problem as it
		// was. The since date is recomputed from the problem's notified date on every update.
		problem.setDescribe(describeField.getText().toString());
		String labelDays = (String) this.dayPicker.getSelectedItem();
		final String[][] sinceDays = this.sinceDays;
		if(sinceDays != null) {
			definedHealthProblemSinceDate(sinceDays, labelDays, problem);
		}
		// Unlike the superclass, this updates the existing entry instead of adding a new one.
		if (this.process != null) {
			this.process.updateWorkoutHealthProblem(this.problem);
		}
	}

	/**
	 * @see com.aldebex.soldatro.fitboard.coach.widget.adapter.HealthProblemFormDialogListener#isValidEntry()
	 */
	@Override
	protected boolean isValidEntry() {
		boolean execute = false;
		String nameProblem = describeField.getText().toString();
		execute = (nameProblem != null && nameProblem.length() > 0);
		if (execute) {
			// The current name is kept so that it can be put back after the scans.
			String previousName = problem.getDescribe();
			// The new name is set before the scans so they compare against it.
			problem.setDescribe(nameProblem);
			if (this.process != null) {
				ArrayList<HealthProblemDTO> collection = this.process
						.getWorkoutNotifiedProblems();
				if (collection != null) {
					for (HealthProblemDTO current : collection) {
						// The edited problem itself is skipped, so keeping its own name or
						// changing only its case is not a duplicate.
						if (current
								.getDescribe()
								.toLowerCase()
								.trim()
								.equals(problem.getDescribe().toLowerCase()
										.trim()) && (!current.equals(problem))) {
							// The old name is restored so a rejected edit leaves the problem
							// unchanged.
							problem.setDescribe(previousName);
							Toast.makeText(
									context,
									context.getResources()
											.getString(
													R.string.healthProblemFormDialogWorkoutSameProblemAlertText),
									Toast.LENGTH_LONG).show();
							describeField
									.setError(context
											.getResources()
											.getString(
													R.string.healthProblemFormDialogSameProblemAlertError));
							return false;
						}
					}
				}
				collection = this.process.getPreviousPracticerActiveProblems();
				if (collection != null) {
					for (HealthProblemDTO current : collection) {
						if (current
								.getDescribe()
								.toLowerCase()
								.trim()
								.equals(problem.getDescribe().toLowerCase()
										.trim()) && (!current.equals(problem))) {
							problem.setDescribe(previousName);
							Toast.makeText(
									context,
									context.getResources()
											.getString(
													R.string.healthProblemFormDialogPreviousWorkoutSameProblemAlertText),
									Toast.LENGTH_LONG).show();
							describeField
									.setError(context
											.getResources()
											.getString(
													R.string.healthProblemFormDialogSameProblemAlertError));
							return false;
						}
					}
				}
			}
			// The problem keeps its name until executeProcess applies the edit.
			problem.setDescribe(previousName);
		}
		return execute;
	}
}
