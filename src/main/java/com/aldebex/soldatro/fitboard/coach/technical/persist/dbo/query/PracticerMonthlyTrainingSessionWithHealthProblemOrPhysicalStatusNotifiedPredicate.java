/*
 * Keeps one practicer's sessions in a given month and year that carry health information: either a
 * physical feeling is set or the list of notified health problems is non-empty. The practicer and
 * date tests are the same as in the plain monthly predicate, with monthFilter counting from zero.
 * The health tests run only after those tests pass.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PracticerMonthlyTrainingSessionWithHealthProblemOrPhysicalStatusNotifiedPredicate extends
		Predicate<TrainingSessionDTO>
{

	private static final long serialVersionUID = 1L;
	private int monthFilter = 0;
	private int yearFilter = 0;
	private UserAccountDTO practicerFilter;

	public PracticerMonthlyTrainingSessionWithHealthProblemOrPhysicalStatusNotifiedPredicate(UserAccountDTO practicerFilter, int monthFilter, int yearFilter)
	{
		this.practicerFilter = practicerFilter;
		this.monthFilter = monthFilter;
		this.yearFilter = yearFilter;
	}

	@Override
	public boolean match(TrainingSessionDTO dto)
	{
		boolean result = false;
		if (dto != null && dto.getPracticer() != null)
		{

			boolean isPracticer = dto.getPracticer().equals(practicerFilter);

			Date tmpDate = dto.getSessionStartDate();
			// The calendar is created even when there is no start date, but it is read only behind
			// the null check below.
			GregorianCalendar cal = new GregorianCalendar();
			if (tmpDate != null)
			{

				cal.setTimeInMillis(tmpDate.getTime());
			}

			// Without a start date the session falls in no month
			boolean isInMonth = tmpDate != null && cal.get(Calendar.MONTH) == monthFilter && cal.get(Calendar.YEAR) == yearFilter;

			if (isPracticer && isInMonth)
			{
				// Either condition alone is enough. Both checks only ever set result to true, so
				// their order does not matter.
				if (dto.getCurrentPracticerPhysicalFeeling() != null)
				{
					result = true;
				}

				// A null list and an empty list are treated the same: neither adds a match.
				if (dto.getPracticerNotifiedHealthProblems() != null && !dto.getPracticerNotifiedHealthProblems().isEmpty())
				{
					result = true;
				}
			}

		}

		return result;
	}
}
