/*
 * Keeps every training session whose practicer equals the given account, using the practicer's
 * equals.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

public class PracticerTrainingSessionPredicate extends Predicate<TrainingSessionDTO>
{

	private static final long serialVersionUID = 1L;
	private UserAccountDTO practicerFilter;

	public PracticerTrainingSessionPredicate(UserAccountDTO practicerFilter)
	{
		this.practicerFilter = practicerFilter;
	}

	@Override
	public boolean match(TrainingSessionDTO dto)
	{
		// Null sessions and sessions without a practicer give false instead of calling equals.
		return dto != null && dto.getPracticer() != null ? dto.getPracticer().equals(practicerFilter) : false;
	}
}
