package com.aldebex.soldatro.fitboard.coach.widget.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.GenderLevelDTO;

import java.util.List;

/**
 * The handler used to handle gender element selection raised by practicer
 * gender list
 */
public class PracticerGenderHandler implements DialogInterface.OnClickListener {

	/**
	 * The listener to information about gender change
	 */
	private PracticerGenderListener		listener;
	/**
	 * The backup copy of supported genders
	 */
	private GenderLevelDTO[]			genders;

	/**
	 * The instance of dialog an information
	 */
	private AlertDialog					dialog;

	/**
	 * The basic constructor of handler
	 * 
	 * @param listener
	 *            The listener to information about gender change. Could
	 *            be null. <br />
	 *            <b>WARNING !!! :</b> this could not be un-notified again;
	 * @param genders
	 *            The collection of supported genders
	 */
	public PracticerGenderHandler(PracticerGenderListener listener,
			List<GenderLevelDTO> genders) throws IllegalArgumentException {
		// Only the gender list is checked; a null listener is accepted.
		if (genders == null) {
			throw new IllegalArgumentException("The supported genders must be defined !");
		}
		this.listener = listener;
		// The genders are copied once into an array of equal size, so later list changes do not
		// affect the positions; the elements are shared.
		this.genders = new GenderLevelDTO[genders.size()];
		int inc = 0;
		for(GenderLevelDTO item : genders) {
			this.genders[inc] = item;
			inc++;
		}
	}

	/**
	 * The event driven to interface when gender selected
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
	 *      int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int pos) {
		if (this.listener != null) {
			GenderLevelDTO selected = null;
			try {
				// The click position indexes this copy, so the dialog items must follow the list
				// order.
				selected = this.genders[pos];
			}
			catch (IllegalArgumentException e) {
			}
			// The listener is notified before the dialog closes. With no listener, the click only
			// closes the dialog.
			this.listener.notifyGenderChange(selected);
		}
		// Nothing closes the dialog here unless setToClose was called beforehand.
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
