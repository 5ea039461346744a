/*
 * Finds practicer accounts by referential account ID with exact, case-sensitive string equality.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.db4o.query.Predicate;

public class PracticerReferentialAccountIdEqualsPredicate extends Predicate<UserAccountDTO>
{

	private static final long serialVersionUID = 1L;
	private String referentialAccountIdFilter;

	public PracticerReferentialAccountIdEqualsPredicate(String referentialAccountIdFilter) throws IllegalArgumentException
	{
		// The filter is checked once in the constructor, so match never compares against a null or
		// empty ID.
		if (referentialAccountIdFilter == null || referentialAccountIdFilter.equals(""))
		{
			throw new IllegalArgumentException("The account id filter must be defined !");
		}

		this.referentialAccountIdFilter = referentialAccountIdFilter;
	}

	@Override
	public boolean match(UserAccountDTO dto)
	{
		boolean result = false;
		if (dto != null)
		{
			// Non-practicer accounts and accounts with no role are rejected.
			if (dto.getRole() instanceof PracticerDTO)
			{

				String referentialAccountId = dto.getReferentialUserAccountID();
				if (referentialAccountId != null)
				{
					result = referentialAccountId.equals(referentialAccountIdFilter);
				}
			}
		}

		return result;
	}
}
