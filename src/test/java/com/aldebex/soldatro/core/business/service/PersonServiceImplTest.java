/*
 * Checks that an age in whole years only grows on the birthday itself.
 */
package com.aldebex.soldatro.core.business.service;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonServiceImplTest {

	@Test
	public void aYearCountsOnlyOnceTheBirthdayIsReached() {
		Calendar birthday = new GregorianCalendar();
		birthday.add(Calendar.YEAR, -30);
		assertEquals(30, new PersonServiceImpl().getAgeInYears(birthday.getTime()));

		// One day later, the thirtieth birthday is still tomorrow, so the expected age drops to
		// 29.
		birthday.add(Calendar.DAY_OF_YEAR, 1);
		assertEquals(29, new PersonServiceImpl().getAgeInYears(birthday.getTime()));
	}
}
