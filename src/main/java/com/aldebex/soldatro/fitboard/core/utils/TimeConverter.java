package com.aldebex.soldatro.fitboard.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Conversions between the durations that the exercise screens show and those that the exercises
 * keep (minutes, seconds, milliseconds).
 */
public final class TimeConverter {

	private TimeConverter() {
	}

	/**
	 * @param minutes a duration in minutes
	 * @return the same duration in whole seconds, rounded to the nearest second
	 */
	public static int convertMinutesToSeconds(double minutes) {
		return (int) Math.round(minutes * 60.0);
	}

	/**
	 * @param seconds a duration in seconds
	 * @return the same duration in minutes, e.g. 150 gives 2.5
	 */
	public static Double convertSecondsToMinutes(long seconds) {
		return Double.valueOf(seconds / 60.0);
	}

	/**
	 * Formats a duration as a chronometer shows it: "MM:SS", or "H:MM:SS" from one hour on.
	 * 
	 * @param durationInMillis the duration in milliseconds; null or negative is shown as "00:00"
	 * @return the formatted duration
	 */
	public static String formatChronometerDuration(Long durationInMillis) {
		long totalSeconds = (durationInMillis == null || durationInMillis < 0) ? 0 : durationInMillis / 1000;
		long hours = totalSeconds / 3600;
		long minutes = (totalSeconds % 3600) / 60;
		long seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/**
	 * Rounds half up to the given number of decimals, e.g. round(2.345, 2) gives 2.35.
	 */
	public static double round(double value, int decimals) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
}
