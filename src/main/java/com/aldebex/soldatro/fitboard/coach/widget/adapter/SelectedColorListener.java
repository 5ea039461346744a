package com.aldebex.soldatro.fitboard.coach.widget.adapter;

/**
 * The listener to listen color selected
 */
public interface SelectedColorListener {
	/**
	 * Performs when color is selected
	 * @param color
	 * 		The selected color
	 */
	public void notifySelectedColorChange(int color);
}
