/*
 * Keeps heart rate reports for a given measured subject that have a global stop date set. A null
 * report or a null subject filter never matches.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.db4o.query.Predicate;

public class FinalizedHeartRateReportEqualsSubjectPredicate extends Predicate<HeartRateReportDTO>
{

	private static final long serialVersionUID = 1L;
	private UserAccountDTO measuredSubjectFilter;

	public FinalizedHeartRateReportEqualsSubjectPredicate(UserAccountDTO measuredSubjectFilter)
	{
		this.measuredSubjectFilter = measuredSubjectFilter;
	}

	@Override
	public boolean match(HeartRateReportDTO dto)
	{

		if (dto != null && measuredSubjectFilter != null)
		{
			// getSubject() is dereferenced without a check, so each candidate report must carry a
			// subject. The match relies on the subject's equals.
			return dto.getSubject().equals(measuredSubjectFilter) && dto.getGlobalStopDate() != null;
		}

		return false;
	}
}
