package com.soldatro.core.service;

import com.soldatro.core.util.TimeConverter;

import java.util.Calendar;
import java.util.Date;

/**
 * Computes the age of a person from the birth date.
 */
public final class AgeCalculator {

	private AgeCalculator() {

	}

	/**
	 * The number of full years lived today: a person born on 17 December 2000 is 25 on 16 December
	 * 2026 and 26 from 17 December 2026. Someone born on 29 February turns a year older on
	 * 1 March in common years. Rejects a null birth date or one after today with
	 * IllegalArgumentException.
	 */
	public static Integer getAge(Date birthDate) throws IllegalArgumentException {
		if (birthDate == null) {
			throw new IllegalArgumentException("The birth date parameter must be defined !");
		}
		Date now = TimeConverter.getNow();
		if (birthDate.after(now)) {
			throw new IllegalArgumentException("The birth date must not be after today !");
		}

		Calendar birth = Calendar.getInstance();
		birth.setTime(birthDate);
		Calendar today = Calendar.getInstance();
		today.setTime(now);

		int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

		// One year less while this year's birthday is still to come.
		int birthMonth = birth.get(Calendar.MONTH);
		int todayMonth = today.get(Calendar.MONTH);
		if (todayMonth < birthMonth
				|| (todayMonth == birthMonth && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return Integer.valueOf(age);
	}

}
