package com.aldebex.soldatro.fitboard.coach.widget;

/**
 * This class is used to enable detection of a number set event
 *
 */
public interface OnNumberSetListener 
{
	/**
	 * This listener is triggered once a user sets his number and press enter
	 * @param view
	 * @param number
	 */
	void onNumberSet(NumberPicker view, int number);
}
