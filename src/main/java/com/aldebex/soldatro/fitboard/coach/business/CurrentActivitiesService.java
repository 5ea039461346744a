package com.aldebex.soldatro.fitboard.coach.business;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import java.util.Date;

/**
 * The current activities of the coach: what happens today.
 */
public interface CurrentActivitiesService {

	/**
	 * @param matchedBirthdayDate The day (its day and month only count).
	 * @return The accounts whose birthday falls on that day and month.
	 * @throws IllegalArgumentException when the day is not given.
	 */
	public UserAccountDTO[] getUserAccountByMatchingBirthdayDate(Date matchedBirthdayDate) throws IllegalArgumentException;
}
