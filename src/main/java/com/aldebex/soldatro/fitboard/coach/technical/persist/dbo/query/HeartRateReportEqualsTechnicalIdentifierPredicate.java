/*
 * Finds a heart rate report by its Long technical identifier. It compares with equals, so values
 * match by number, not by object identity.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.db4o.query.Predicate;

public class HeartRateReportEqualsTechnicalIdentifierPredicate extends Predicate<HeartRateReportDTO>
{

	private static final long serialVersionUID = 1L;
	private Long heartRateReportTechnicalIdentifierFilter;

	public HeartRateReportEqualsTechnicalIdentifierPredicate(Long heartRateReportTechnicalIdentifierFilter)
	{
		this.heartRateReportTechnicalIdentifierFilter = heartRateReportTechnicalIdentifierFilter;
	}

	@Override
	public boolean match(HeartRateReportDTO dto)
	{

		// If either side is null the result is false. Otherwise the report's identifier must be
		// non-null, since equals is called on it.
		return dto != null && heartRateReportTechnicalIdentifierFilter != null ? dto.getTechnicalIdentifier().equals(heartRateReportTechnicalIdentifierFilter) : false;
	}
}
