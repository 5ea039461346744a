package com.aldebex.soldatro.fitboard.coach.widget.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.BorgScale;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FeelingLevel;

/**
 * The handler used to handle until level element selection raised by physical
 * feeling reference level list
 */
public class DifficultyLevelHandler implements DialogInterface.OnClickListener {

	/**
	 * The listener to information about biggest level change
	 */
	private FeelingLevelListener	listener;
	/**
	 * The backup copy of supported levels
	 */
	private FeelingLevel[]			levels;

	/**
	 * The instance of dialog an information
	 */
	private AlertDialog				dialog;

	/**
	 * The basic constructor of handler
	 * 
	 * @param listener
	 *            The listener to information about biggest level change. Could
	 *            be null. <br />
	 *            <b>WARNING !!! :</b> this could not un-notified again;
	 * @param levels
	 *            The scale holding the supported levels
	 */
	public DifficultyLevelHandler(FeelingLevelListener listener,
			BorgScale levels) throws IllegalArgumentException {
		// Only the scale is checked; a null listener is accepted.
		if (levels == null) {
			throw new IllegalArgumentException(
					"The levels scale must be defined !");
		}
		this.listener = listener;
		// The levels are read once here. The click position indexes this array, so the dialog
		// items must use the same order.
		this.levels = levels.getLevels();
	}

	/**
	 * The event driven to interface when level selected
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
	 *      int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int pos) {
		if (this.listener != null) {
			FeelingLevel level = null;
			try {
				level = this.levels[pos];
			}
			catch (IllegalArgumentException e) {
			}
			// The listener is notified before the dialog is cancelled. With no listener, a click
			// only closes the dialog.
			this.listener.notifyFeelingLevelChange(level);
		}
		// The dialog closes only if setToClose was called before the click.
		if (this.dialog != null) {
			this.dialog.cancel();
		}

	}

	/**
	 * Setter on AlertDialog instance
	 * 
	 * @param dialog
	 */
	public void setToClose(AlertDialog dialog) {
		this.dialog = dialog;
	}
}
