package com.aldebex.soldatro.core.business;

import com.aldebex.soldatro.core.business.service.PersonServiceImpl;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.UnknownPersonAgeException;

import java.util.Date;

/**
 * Heart rate ("core rate") computations from the age and the sex of a person.
 */
public class CoreRateCalculator {

	/** Base of the average maximum heart rate of a man: 220 - age. */
	public static final int MALE_MAXIMUM_HEART_RATE_BASE = 220;

	/** Base of the average maximum heart rate of a woman: 226 - age. */
	public static final int FEMALE_MAXIMUM_HEART_RATE_BASE = 226;

	/**
	 * Average maximum heart rate of a person of this age and sex: 220 - age for a man, 226 - age
	 * for a woman (beats per minute). For example a man of 30 years gives 190.
	 * 
	 * @param birthday The birthday of the person.
	 * @param sex {@link UserAccountDTO#MALE_SEX} or {@link UserAccountDTO#FEMALE_SEX}.
	 * @return The maximum heart rate in beats per minute.
	 * @throws UnknownPersonAgeException when the birthday is unknown.
	 * @throws IllegalArgumentException when the sex is neither male nor female, or the birthday is
	 *             in the future.
	 */
	public int calculateAverageMaximumCoreFrequency(Date birthday, String sex) throws UnknownPersonAgeException,
			IllegalArgumentException {
		if (birthday == null) {
			throw new UnknownPersonAgeException();
		}
		int base;
		if (UserAccountDTO.MALE_SEX.equals(sex)) {
			base = MALE_MAXIMUM_HEART_RATE_BASE;
		} else if (UserAccountDTO.FEMALE_SEX.equals(sex)) {
			base = FEMALE_MAXIMUM_HEART_RATE_BASE;
		} else {
			throw new IllegalArgumentException("Unknown sex : " + sex);
		}
		int age = new PersonServiceImpl().getAgeInYears(birthday);
		if (age < 0) {
			throw new IllegalArgumentException("The birthday is in the future : " + birthday);
		}
		return base - age;
	}
}
