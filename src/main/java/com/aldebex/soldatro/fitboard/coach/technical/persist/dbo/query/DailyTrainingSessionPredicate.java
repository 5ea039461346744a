/*
 * Keeps training sessions whose start falls on the same calendar day as a given date. The
 * constructor reduces that date to year, month and day once, and match compares each session's
 * start against those three numbers. Both use Calendar.getInstance(), so days are taken in the
 * JVM's default time zone.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

import java.util.Calendar;
import java.util.Date;

public class DailyTrainingSessionPredicate extends Predicate<TrainingSessionDTO>
{

	private static final long serialVersionUID = 1L;
	private int yearFilter = 0;
	private int monthFilter = 0;
	private int dayFilter = 0;

	public DailyTrainingSessionPredicate(Date startTrainingSessionFilter)
	{
		// The date must be non-null, since its time is read directly.
		Calendar filterCal = Calendar.getInstance();
		filterCal.setTimeInMillis(startTrainingSessionFilter.getTime());
		filterCal.set(Calendar.HOUR_OF_DAY, 23);
		filterCal.set(Calendar.MINUTE, 59);

		// Only year, month and day are kept, so the time of the filter date has no effect. With a
		// filter at 22:00, a session at 08:00 that day matches, and one at 00:30 the next day does
		// not.
		yearFilter = filterCal.get(Calendar.YEAR);
		monthFilter = filterCal.get(Calendar.MONTH);
		dayFilter = filterCal.get(Calendar.DAY_OF_MONTH);

	}

	@Override
	public boolean match(TrainingSessionDTO dto)
	{

		boolean result = true;

		if (dto != null)
		{
			Date tmpDate = dto.getSessionStartDate();
			// Sessions with no start date never match.
			if (tmpDate != null)
			{

				Calendar tmpCal = Calendar.getInstance();
				tmpCal.setTimeInMillis(tmpDate.getTime());

				int practicerSessionStartYear = tmpCal.get(Calendar.YEAR);
				int practicerSessionStartMonth = tmpCal.get(Calendar.MONTH);
				int practicerSessionDay = tmpCal.get(Calendar.DAY_OF_MONTH);

				result = practicerSessionStartYear == yearFilter && practicerSessionStartMonth == monthFilter
						&& practicerSessionDay == dayFilter;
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
