package com.aldebex.soldatro.core.business.service;

import com.aldebex.soldatro.core.business.PersonService;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Person computations.
 */
public class PersonServiceImpl implements PersonService {

	@Override
	public int getAgeInYears(Date birthday) throws IllegalArgumentException {
		if (birthday == null) {
			throw new IllegalArgumentException("The birthday must be defined !");
		}
		return yearsBetween(birthday, new Date());
	}

	/**
	 * @return The count of full years from the start date to the end date: a year is complete
	 *         only once the month and day of the start date are reached.
	 */
	static int yearsBetween(Date start, Date end) {
		Calendar from = new GregorianCalendar();
		from.setTime(start);
		Calendar to = new GregorianCalendar();
		to.setTime(end);
		int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
		int toMonth = to.get(Calendar.MONTH);
		int fromMonth = from.get(Calendar.MONTH);
		if (toMonth < fromMonth || (toMonth == fromMonth && to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
			years--;
		}
		return years;
	}
}
