package com.soldatro.core.service;

/**
 * Converts the durations of the training model between minutes and seconds.
 */
public final class TimeCalculator {

	private static final int SECONDS_PER_MINUTE = 60;

	private TimeCalculator() {

	}

	/**
	 * Minutes to whole seconds, rounded to the nearest second: 1.5 gives 90 and 0.01 gives 1.
	 */
	public static int convertMinutesToSeconds(double minutes) {
		return (int) Math.round(minutes * SECONDS_PER_MINUTE);
	}

	/**
	 * Seconds to minutes, keeping the fraction: 90 gives 1.5.
	 */
	public static Double convertSecondsToMinutes(int seconds) {
		return Double.valueOf(seconds / (double) SECONDS_PER_MINUTE);
	}

}
