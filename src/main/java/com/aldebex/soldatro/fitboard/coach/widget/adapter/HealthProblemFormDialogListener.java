package com.aldebex.soldatro.fitboard.coach.widget.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.widget.HealthProblemEditProcess;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The handler used to help user to register new health problems on current
 * practicer work
 */
public class HealthProblemFormDialogListener implements DialogInterface.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * The describe of current health problem entry
	 */
	protected EditText				describeField;

	/**
	 * The rendering view of current day since history for problem
	 */
	protected Spinner				dayPicker;

	/**
	 * The since days labels and values
	 */
	protected String[][]			sinceDays;

	/**
	 * The interface where form is used
	 */
	protected DialogInterface		dialog;

	/**
	 * The current day when health problem was notified
	 */
	private Date					date;

	/**
	 * The problem defined by this listener
	 */
	protected HealthProblemDTO		problem;

	/**
	 * The process where the current problems are hold
	 */
	protected HealthProblemEditProcess	process;

	/**
	 * The interface context that launch this dialog
	 */
	protected Context				context;

	/**
	 * The basic constructor for new health problem entry form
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
	 * @throws IllegalArgumentException <br />
	 *             <b>Conditions :</b><br />
	 *             <li>describeField is null</li><li>dayPicker is null</li><li>context is null</li>
	 */
	public HealthProblemFormDialogListener(DialogInterface dialog,
			EditText describeField, Spinner dayPicker, final String[][] sinceDays, Date notified,
			HealthProblemEditProcess process, Context context)
			throws IllegalArgumentException {
		// The context is checked first, so a null context is reported even when other arguments
		// are also null.
		this.context = context;
		if (context == null) {
			throw new IllegalArgumentException("The context parameter mus be defined !");
		}
		this.dialog = dialog;
		this.describeField = describeField;
		if(describeField == null) {
			throw new IllegalArgumentException("The describe entry parameter must be defined !");
		}
		this.dayPicker = dayPicker;
		if(dayPicker == null) {
			throw new IllegalArgumentException("The day picker parameter must be defined !");
		}
		// Each row is a {label, day offset} pair. A null value disables the since date
		// computation.
		this.sinceDays = sinceDays;
		this.date = notified;
		this.process = process;
	}

	/**
	 * Defines the since date of the problem from the since days entry whose
	 * label matches the selected one
	 * 
	 * @param sinceDays
	 *            The collection of since days labels and values correspond with
	 *            items in the dayPicker
	 * @param selectedLabel
	 *            The selected label in the list until order days for problem
	 * @param problem
	 *            The problem where since information is to define
	 * @throws IllegalArgumentException <br />
	 *             <b>Conditions :</b><br />
	 *             <li>sinceDays is null</li><li>selectedLabel is null</li><li>problem is null</li>
	 */
	protected void definedHealthProblemSinceDate(String[][] sinceDays,
			String selectedLabel, HealthProblemDTO problem) throws IllegalArgumentException {
		// The problem must already carry its notified date, because the offset is applied to it.
		if(sinceDays == null || selectedLabel == null) {
			throw new IllegalArgumentException("The since days bundle and day selected label parameters must be defined !");
		}
		if(problem == null) {
			throw new IllegalArgumentException("The health problem where since date is to update must be defined !");
		}
		// The first row whose label equals the selected label wins. If no row matches, the since
		// fields stay untouched.
		for (int it = 0; it < sinceDays.length; it++) {
			if (sinceDays[it][0].equals(selectedLabel)) {
				String labelSince = sinceDays[it][1];
				// The offset must be an integer text; anything else throws NumberFormatException.
				Integer since = new Integer(labelSince);
				GregorianCalendar notification = new GregorianCalendar();
				notification.setTimeInMillis(problem.getNotified().getTime());
				// The offset is added to the notified date: an offset of -3 on the 10th gives the
				// 7th. Crossing a year boundary rolls the year.
				notification.add(GregorianCalendar.DAY_OF_YEAR, since);
				problem.setSince(notification.getTime());
				problem.setQuantityOfPreviousDaysAboutSince(since);
				break;
			}
		}
	}

	/**
	 * Execute the current process correspond current implementation instance
	 */
	protected void executeProcess() {
		// The dialog is cancelled before the problem is handed over. With a null process, the
		// problem is built but never stored.
		if (this.dialog != null) {
			this.dialog.cancel();
		}
		if (this.process != null) {
			this.process.addWorkoutHealthProblem(this.problem);
		}
	}

	/**
	 * Flag to indicate if a new problem build must be executed
	 * 
	 * @return True is can be executed, False in any other case. <br/>
	 *         <b>WARNING !!! :</b> the process of build is operated directly
	 */
	protected boolean isValidEntry() {
		// On success this replaces this.problem with a newly built problem, so each call discards
		// the previous one.
		boolean execute = false;
		String nameProblem = describeField.getText().toString();
		// Empty text rejects the entry silently, with no field error.
		execute = (nameProblem != null && nameProblem.length() > 0);
		if (execute) {
			// The problem is assigned before the duplicate scans, so a rejected entry stays in
			// this.problem, but false keeps it from being submitted.
			problem = new HealthProblemDTO(this.date);
			problem.setDescribe(nameProblem);
			if (this.process != null) {
				ArrayList<HealthProblemDTO> collection = this.process
						.getWorkoutNotifiedProblems();
				if (collection != null) {
					// Descriptions are compared in lower case and trimmed, so " Knee " matches
					// "knee".
					for (HealthProblemDTO current : collection) {
						if (current
								.getDescribe()
								.toLowerCase()
								.trim()
								.equals(problem.getDescribe().toLowerCase()
										.trim())) {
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
				// The same comparison is run against the practicer's earlier active problems, with
				// its own toast text but the same field error.
				collection = this.process.getPreviousPracticerActiveProblems();
				if (collection != null) {
					for (HealthProblemDTO current : collection) {
						if (current
								.getDescribe()
								.toLowerCase()
								.trim()
								.equals(problem.getDescribe().toLowerCase()
										.trim())) {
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
			// The selected spinner item must be a String matching a label in sinceDays.
			String labelDays = (String) this.dayPicker.getSelectedItem();
			final String[][] sinceDays = this.sinceDays;
			if(sinceDays != null) {
				definedHealthProblemSinceDate(sinceDays, labelDays, problem);
			}
		}
		return execute;
	}

	/**
	 * The event driven to handler when a dialog button is clicked
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
	 *      int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The clicked dialog replaces the one given to the constructor, so executeProcess cancels
		// the dialog actually in use.
		this.dialog = dialog;
		if (isValidEntry()) {
			executeProcess();
		}
	}

	/**
	 * Validates the entry on the send editor action and moves the focus to the
	 * day picker
	 * 
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView,
	 *      int, android.view.KeyEvent)
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The send action only validates and builds the problem; nothing is submitted until a
		// button click.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			isValidEntry();
			// Focus moves to the day picker even when validation failed.
			dayPicker.requestFocus();
		}
		// Returning false leaves the event unconsumed, so the default editor action handling still
		// runs.
		return false;
	}
}
