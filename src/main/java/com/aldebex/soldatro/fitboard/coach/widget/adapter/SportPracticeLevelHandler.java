package com.aldebex.soldatro.fitboard.coach.widget.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;

import java.util.List;

/**
 * The handler used to handle until level element selection raised by sport
 * practice level list
 */
public class SportPracticeLevelHandler implements DialogInterface.OnClickListener {

	/**
	 * The listener to information about level change
	 */
	private SportPracticeLevelListener	listener;
	/**
	 * The backup copy of supported levels
	 */
	private SportPracticeLevelDTO[] 	levels;

	/**
	 * The instance of dialog an information
	 */
	private AlertDialog					dialog;

	/**
	 * The basic constructor of handler
	 * 
	 * @param listener
	 *            The listener to information about level change. Could
	 *            be null. <br />
	 *            <b>WARNING !!! :</b> this could not un-notified again;
	 * @param levels
	 *            The collection of supported levels
	 */
	public SportPracticeLevelHandler(SportPracticeLevelListener listener,
			List<SportPracticeLevelDTO> levels) throws IllegalArgumentException {
		// Only the level list is checked; a null listener is accepted.
		if (levels == null) {
			throw new IllegalArgumentException("The supported levels must be defined !");
		}
		this.listener = listener;
		// The list is copied once into an array of its size. Later list changes do not shift
		// positions, but the level objects are shared.
		this.levels = new SportPracticeLevelDTO[levels.size()];
		int inc = 0;
		for(SportPracticeLevelDTO item : levels) {
			this.levels[inc] = item;
			inc++;
		}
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
			SportPracticeLevelDTO selected = null;
			try {
				// The click position indexes this copy, so the dialog items must be listed in the
				// same order.
				selected = this.levels[pos];
			}
			catch (IllegalArgumentException e) {
			}
			// The listener is notified before the dialog is cancelled. With no listener, a click
			// only closes it.
			this.listener.notifyLevelChange(selected);
		}
		// The dialog is cancelled only if setToClose was called earlier.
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
