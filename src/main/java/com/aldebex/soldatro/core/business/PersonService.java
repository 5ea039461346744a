package com.aldebex.soldatro.core.business;

import java.util.Date;

/**
 * Computations about a person.
 */
public interface PersonService {

	/**
	 * @param birthday The birthday of the person.
	 * @return The count of full years lived from the birthday until today: 0 before the first
	 *         birthday, negative for a birthday in the future.
	 * @throws IllegalArgumentException when the birthday is null.
	 */
	public int getAgeInYears(Date birthday) throws IllegalArgumentException;
}
