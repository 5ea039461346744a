/*
 * Keeps heart rate reports whose subject equals the given account.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.db4o.query.Predicate;

public class HeartRateReportEqualsSubjectPredicate extends Predicate<HeartRateReportDTO>
{

	private static final long serialVersionUID = 1L;
	private UserAccountDTO measuredSubjectFilter;

	public HeartRateReportEqualsSubjectPredicate(UserAccountDTO measuredSubjectFilter)
	{
		this.measuredSubjectFilter = measuredSubjectFilter;
	}

	@Override
	public boolean match(HeartRateReportDTO dto)
	{
		// A null report or filter gives false. Otherwise the report's subject must be non-null,
		// since equals is called on it.
		return dto != null && measuredSubjectFilter != null ? dto.getSubject().equals(measuredSubjectFilter) : false;
	}

}
