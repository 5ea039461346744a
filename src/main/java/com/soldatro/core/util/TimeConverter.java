package com.soldatro.core.util;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers of the shared core: the current instant, the start of a day and the distance
 * between two dates.
 */
public final class TimeConverter {

	private TimeConverter() {

	}

	/**
	 * The current instant. Every date the core stamps (creation, last sync) comes from here.
	 */
	public static Date getNow() {
		return new Date();
	}

	/**
	 * The first instant (00:00:00.000, default time zone) of the day of the given date. Null gives
	 * null.
	 */
	public static Date toMidnight(Date date) {
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * Seconds to minutes, keeping the fraction: 90 gives 1.5. Null gives null.
	 */
	public static Double convertSecondsToMinutes(Long seconds) {
		return (seconds != null ? Double.valueOf(seconds.longValue() / 60.0) : null);
	}

	/**
	 * The time from date1 to date2 in the given unit, truncated: 10:00 to 11:30 is 90 in MINUTES
	 * and 1 in HOURS. Negative when date2 is before date1. Rejects a null date or unit with
	 * IllegalArgumentException.
	 */
	public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) throws IllegalArgumentException {
		if (date1 == null || date2 == null || timeUnit == null) {
			throw new IllegalArgumentException("Both dates and the time unit must be defined !");
		}
		long differenceInMillis = date2.getTime() - date1.getTime();
		return timeUnit.convert(differenceInMillis, TimeUnit.MILLISECONDS);
	}

}
