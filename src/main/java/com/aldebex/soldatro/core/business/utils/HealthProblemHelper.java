package com.aldebex.soldatro.core.business.utils;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Choices of the "since" field of a health problem.
 */
public class HealthProblemHelper {

	/** Offsets in days, from the notification date back to the start of the problem. */
	private static final int[] SINCE_DAY_OFFSETS = { 0, -1, -2, -3, -4, -5, -6, -7, -14, -21, -30 };

	/**
	 * Each row is a pair: [0] the text to show, in the language of the device: a date relative to
	 * today within a week ("Today", "Yesterday", "2 days ago", ...), the date itself beyond; [1] the
	 * offset in days from the notification date, as an integer text ("0", "-1", "-2", ...).
	 * 
	 * @param context The context giving the language of the texts.
	 * @return The rows, from today back to a month ago.
	 */
	public static String[][] getSinceDayLimit(Context context) {
		long now = System.currentTimeMillis();
		String[][] rows = new String[SINCE_DAY_OFFSETS.length][2];
		for (int i = 0; i < SINCE_DAY_OFFSETS.length; i++) {
			long day = now + SINCE_DAY_OFFSETS[i] * DateUtils.DAY_IN_MILLIS;
			if (SINCE_DAY_OFFSETS[i] >= -7) {
				rows[i][0] = DateUtils.getRelativeTimeSpanString(day, now, DateUtils.DAY_IN_MILLIS).toString();
			} else {
				rows[i][0] = DateUtils.formatDateTime(context, day, DateUtils.FORMAT_SHOW_DATE);
			}
			rows[i][1] = Integer.toString(SINCE_DAY_OFFSETS[i]);
		}
		return rows;
	}
}
