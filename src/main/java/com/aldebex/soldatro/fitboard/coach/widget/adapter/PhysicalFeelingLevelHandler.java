package com.aldebex.soldatro.fitboard.coach.widget.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;

import java.util.List;

/**
 * The handler used to handle until level element selection raised by physical
 * feeling reference level list
 */
public class PhysicalFeelingLevelHandler implements DialogInterface.OnClickListener {

	/**
	 * The listener to information about biggest level change
	 */
	private PhysicalFeelingLevelListener	listener;
	/**
	 * The backup copy of supported levels
	 */
	private PhysicalFeelingDTO[] 			levels;

	/**
	 * The instance of dialog an information
	 */
	private AlertDialog						dialog;

	/**
	 * The basic constructor of handler
	 * 
	 * @param listener
	 *            The listener to information about biggest level change. Could
	 *            be null. <br />
	 *            <b>WARNING !!! :</b> this could not un-notified again;
	 * @param levels
	 *            The collection of supported levels
	 */
	public PhysicalFeelingLevelHandler(PhysicalFeelingLevelListener listener,
			List<PhysicalFeelingDTO> levels) throws IllegalArgumentException {
		// Only the list is checked; a null listener is accepted.
		if (levels == null) {
			throw new IllegalArgumentException("The supported levels must be defined !");
		}
		this.listener = listener;
		// The list is copied into an array of the same size. Later changes to the list do not
		// shift positions, but the elements are shared.
		this.levels = new PhysicalFeelingDTO[levels.size()];
		int inc = 0;
		for(PhysicalFeelingDTO item : levels) {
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
			PhysicalFeelingDTO selected = null;
			try {
				// The click position indexes this copy, so the dialog items must follow the list
				// order.
				selected = this.levels[pos];
			}
			catch (IllegalArgumentException e) {
			}
			// The listener is notified before the dialog is cancelled. With no listener, a click
			// only closes it.
			this.listener.notifyLevelChange(selected);
		}
		// The dialog closes only if setToClose was called.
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
