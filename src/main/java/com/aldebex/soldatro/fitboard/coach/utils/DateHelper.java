/*
 * Holds printf patterns for full weekday and month names, and maps month indexes 0 to 11 to full
 * month names in the default locale.
 */
package com.aldebex.soldatro.fitboard.coach.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;

public class DateHelper {

	public static String weekdayFormat = "%tA";
	public static String monthFormat = "%tB";

	public static LinkedHashMap<Integer, String> getYearMonths() {
		LinkedHashMap<Integer, String> result;
		result = new LinkedHashMap<Integer, String>();

		GregorianCalendar calendar = new GregorianCalendar();
		// Setting day 1 first stops a shorter month from rolling over, e.g. the 31st moved to
		// February.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		Integer key;
		String value;

		for (int i = 0; i < 12; i++) {
			key = new Integer(i);
			// Calendar.MONTH counts from 0, so key 0 is January.
			calendar.set(Calendar.MONTH, i);
			value =  String.format(monthFormat, calendar); 
			result.put(key, value);
		}
		return result;
	}

}
