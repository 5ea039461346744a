/*
 * Keeps heart rate reports that belong to both the given subject and the given workout, as judged
 * by their equals methods.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

public class HeartRateReportEqualsSubjectAndWorkoutPredicate extends Predicate<HeartRateReportDTO>
{

	private static final long serialVersionUID = 1L;
	private TrainingSessionDTO workoutFilter;
	private UserAccountDTO measuredSubjectFilter;

	public HeartRateReportEqualsSubjectAndWorkoutPredicate(TrainingSessionDTO workoutFilter, UserAccountDTO measuredSubjectFilter)
	{
		this.workoutFilter = workoutFilter;
		this.measuredSubjectFilter = measuredSubjectFilter;
	}

	@Override
	public boolean match(HeartRateReportDTO dto)
	{

		// If the report, the workout filter or the subject filter is null, nothing matches.
		if (dto != null && workoutFilter != null && measuredSubjectFilter != null)
		{
			// Subject and measured workout are dereferenced without checks, so each candidate
			// report must carry both.
			return dto.getSubject().equals(measuredSubjectFilter) && dto.getMeasuredWorkout().equals(workoutFilter);
		}

		return false;
	}
}
