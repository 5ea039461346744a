/*
 * Keeps user accounts with a practicer role whose technical identifier equals the filter. With a
 * null filter it keeps every practicer account.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.db4o.query.Predicate;

public class PracticerAccountTechnicalIdEqualsPredicate extends Predicate<UserAccountDTO>
{

	private static final long serialVersionUID = 1L;
	private Long technicalIdFilter;

	public PracticerAccountTechnicalIdEqualsPredicate(Long technicalIdFilter)
	{
		this.technicalIdFilter = technicalIdFilter;
	}

	@Override
	public boolean match(UserAccountDTO dto)
	{
		boolean result = false;
		if (dto != null)
		{
			// instanceof is false for a null role, so accounts without a role are rejected.
			if (dto.getRole() instanceof PracticerDTO)
			{
				if (technicalIdFilter != null)
				{

					Long referentialAccountId = dto.getTechnicalIdentifier();
					// A practicer with no technical identifier matches only when the filter is
					// null.
					if (referentialAccountId != null)
					{
						result = referentialAccountId.equals(technicalIdFilter);
					}
				}
				else
				{
					result = true;
				}
			}
		}

		return result;
	}
}
