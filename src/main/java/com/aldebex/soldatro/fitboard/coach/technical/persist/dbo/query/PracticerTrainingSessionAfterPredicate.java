/*
 * Keeps one practicer's sessions that start strictly after a given date. While matching, it also
 * records the earliest such session. That record builds up as db4o calls match, so
 * getFirstNextExecutedWorkout should be read only after the query has run, and each query should
 * use a new instance.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

import java.util.Date;

public class PracticerTrainingSessionAfterPredicate extends Predicate<TrainingSessionDTO>
{

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the earliest accepted session seen so far. It is null until some session matches.
	 */
	private TrainingSessionDTO aFirstNextExecutedWorkout;
	private UserAccountDTO practicerFilter;
	private Date afterDateFilter;

	public PracticerTrainingSessionAfterPredicate(UserAccountDTO practicerFilter, Date afterDateFilter)
	{
		this.practicerFilter = practicerFilter;
		this.afterDateFilter = afterDateFilter;
	}

	private void retainTheFirstNext(TrainingSessionDTO tmpWorkout)
	{
		if (tmpWorkout.getSessionStartDate().after(afterDateFilter))
		{
			if (aFirstNextExecutedWorkout != null)
			{
				// Strictly before, so of two sessions with equal start times the first one seen is
				// kept. For example, with a filter of 08:00, a session at 10:00 is recorded first,
				// then one at 09:00 replaces it.
				if (tmpWorkout.getSessionStartDate().before(aFirstNextExecutedWorkout.getSessionStartDate()))
				{
					aFirstNextExecutedWorkout = tmpWorkout;
				}
			}
			else
			{
				aFirstNextExecutedWorkout = tmpWorkout;
			}

		}

	}

	public TrainingSessionDTO getFirstNextExecutedWorkout()
	{
		return aFirstNextExecutedWorkout;
	}

	@Override
	public boolean match(TrainingSessionDTO dto)
	{
		boolean result = false;
		if (dto != null && dto.getPracticer() != null)
		{
			if (dto.getPracticer().equals(practicerFilter) && dto.getSessionStartDate() != null
					&& dto.getSessionStartDate().after(afterDateFilter))
			{
				result = true;
			}

			if (result)
			{
				// Only sessions that are already accepted are offered for the record, so each of
				// them has a non-null start date.
				retainTheFirstNext(dto);
			}
		}
		return result;
	}
}
