/*
 * Keeps one practicer's sessions that start strictly before the date held in afterDateFilter.
 * While matching, it also records the latest such session. The record builds up across match
 * calls, so getLastPreviousExecutedWorkout should be read only after the query has run, and each
 * query should use a new instance.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

import java.util.Date;

public class PracticerTrainingSessionBeforePredicate extends Predicate<TrainingSessionDTO>
{

	private static final long serialVersionUID = 1L;
	private TrainingSessionDTO aLastPreviousExecutedWorkout;
	private UserAccountDTO practicerFilter;
	/**
	 * Despite its name, this date is used as an upper bound: sessions must start before it.
	 */
	private Date afterDateFilter;

	public PracticerTrainingSessionBeforePredicate(UserAccountDTO practicerFilter, Date afterDateFilter)
	{
		this.practicerFilter = practicerFilter;
		this.afterDateFilter = afterDateFilter;
	}

	private void retainTheMoreYoung(TrainingSessionDTO tmpWorkout)
	{
		if (tmpWorkout.getSessionStartDate().before(afterDateFilter))
		{
			if (aLastPreviousExecutedWorkout != null)
			{
				// Strictly after, so on equal start times the first one seen is kept. For example,
				// with a bound of 18:00, a session at 09:00 is recorded first, then one at 15:00
				// replaces it.
				if (tmpWorkout.getSessionStartDate().after(aLastPreviousExecutedWorkout.getSessionStartDate()))
				{
					aLastPreviousExecutedWorkout = tmpWorkout;
				}
			}
			else
			{
				aLastPreviousExecutedWorkout = tmpWorkout;
			}

		}

	}

	public TrainingSessionDTO getLastPreviousExecutedWorkout()
	{
		return aLastPreviousExecutedWorkout;
	}

	@Override
	public boolean match(TrainingSessionDTO dto)
	{
		boolean result = false;
		if (dto != null && dto.getPracticer() != null)
		{
			if (dto.getPracticer().equals(practicerFilter) && dto.getSessionStartDate() != null
					&& dto.getSessionStartDate().before(afterDateFilter))
			{
				result = true;
			}

			if (result)
			{
				// Only accepted sessions reach this call, so each of them has a non-null start
				// date.
				retainTheMoreYoung(dto);
			}
		}
		return result;
	}

}
