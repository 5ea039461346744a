/*
 * Keeps one practicer's training sessions that start in a given month of a given year. The month
 * and year are passed in as numbers, not taken from a date.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PracticerMonthlyTrainingSessionPredicate extends Predicate<TrainingSessionDTO>
{

	private static final long serialVersionUID = 1L;
	/**
	 * Compared with Calendar.MONTH, so it counts from zero: pass 0 for January and 11 for
	 * December.
	 */
	private int monthFilter = 0;
	private int yearFilter = 0;
	private UserAccountDTO practicerFilter;

	public PracticerMonthlyTrainingSessionPredicate(UserAccountDTO practicerFilter, int monthFilter, int yearFilter)
	{
		this.practicerFilter = practicerFilter;
		this.monthFilter = monthFilter;
		this.yearFilter = yearFilter;
	}

	@Override
	public boolean match(TrainingSessionDTO dto)
	{
		boolean result = true;
		// A session with no practicer is rejected before any date work.
		if (dto.getPracticer() != null)
		{
			boolean isPracticer = dto.getPracticer().equals(practicerFilter);

			boolean isInMonth = false;
			Date tmpDate = dto.getSessionStartDate();
			// With no start date, isInMonth stays false and the session is rejected.
			if (tmpDate != null)
			{
				GregorianCalendar cal = new GregorianCalendar();
				cal.setTimeInMillis(tmpDate.getTime());

				// Both fields must match, so the same month in another year is excluded. With
				// monthFilter 2 and yearFilter Y, only sessions from the third month of year Y
				// pass.
				isInMonth = cal.get(Calendar.MONTH) == monthFilter && cal.get(Calendar.YEAR) == yearFilter;
			}

			if (isPracticer && isInMonth)
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}


		return result;

	}
}
