/*
 * Keeps user accounts whose birthday falls on the same day and month as a given date, in any year.
 * The constructor takes the day and the month from that date once, and match compares each
 * birthday with them.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.db4o.query.Predicate;

import java.util.Calendar;
import java.util.Date;

public class PracticerBirthdayDatePredicate extends Predicate<UserAccountDTO>
{

	private static final long serialVersionUID = 1L;
	/**
	 * This calendar is used only in the constructor, to split the filter date into its fields.
	 */
	private Calendar filterCal = Calendar.getInstance();
	private int dayFilter = 0;
	private int monthFilter = 0;
	private Date startTrainingSessionFilter;

	public PracticerBirthdayDatePredicate(Date startTrainingSessionFilter)
	{
		this.startTrainingSessionFilter = startTrainingSessionFilter;
		// A null date fails here, because Calendar.setTime reads its time.
		filterCal.setTime(this.startTrainingSessionFilter);
		dayFilter = filterCal.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from zero, and both sides use it, so they stay consistent. A
		// filter on the 14th of month index 6 matches a birthday on the 14th of that month in any
		// year.
		monthFilter = filterCal.get(Calendar.MONTH);
	}

	@Override
	public boolean match(UserAccountDTO user)
	{
		boolean result = false;
		if (user != null)
		{
			Date practicerSessionStartDate = user.getBirthday();
			// Accounts with no birthday never match.
			if (practicerSessionStartDate != null)
			{
				Calendar practicerSessionStartCal = Calendar.getInstance();
				practicerSessionStartCal.setTime(practicerSessionStartDate);
				int practicerSessionStartDay = practicerSessionStartCal.get(Calendar.DAY_OF_MONTH);
				int practicerSessionStartMonth = practicerSessionStartCal.get(Calendar.MONTH);
				if (practicerSessionStartDay == dayFilter && practicerSessionStartMonth == monthFilter)
				{
					result = true;
				}
			}

		}

		return result;
	}
}
