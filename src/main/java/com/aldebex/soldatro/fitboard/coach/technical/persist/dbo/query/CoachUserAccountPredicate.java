/*
 * Selects stored user accounts whose role is a coach and, if a filter account is given, that match
 * that filter account. db4o calls match once for each candidate account and keeps the ones that
 * return true.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.RoleDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.db4o.query.Predicate;

public class CoachUserAccountPredicate extends Predicate<UserAccountDTO>
{

	private static final long serialVersionUID = 1L;
	private UserAccountDTO coachFilter;

	public CoachUserAccountPredicate(UserAccountDTO coachFilter)
	{
		this.coachFilter = coachFilter;
	}

	@Override
	public boolean match(UserAccountDTO dto)
	{
		// Because result starts as true, a coach account is kept when the filter is null or when
		// no identifier is set on both sides.
		boolean result = true;

		if (dto != null)
		{

			RoleDTO role = dto.getRole();
			if (role != null && role instanceof CoachDTO)
			{
				if (coachFilter != null)
				{

					// Identifiers are tried in order: technical identifier, then referential
					// account ID, then mail address. The first pair that is non-null on both sides
					// decides the result alone.
					if (coachFilter.getTechnicalIdentifier() != null
							&& dto.getTechnicalIdentifier() != null)
					{
						return coachFilter.getTechnicalIdentifier().equals(dto.getTechnicalIdentifier());
					}
					else if (coachFilter.getReferentialUserAccountID() != null
							&& dto.getReferentialUserAccountID() != null)
					{
						return coachFilter.getReferentialUserAccountID().equals(dto.getReferentialUserAccountID());
					}
					else if (coachFilter.getLoginIdentifierMailAddress() != null
							&& dto.getLoginIdentifierMailAddress() != null)
					{
						return coachFilter.getLoginIdentifierMailAddress().equals(dto.getLoginIdentifierMailAddress());
					}

				}

			}
			else
			{
				// A null role or a role that is not a coach rejects the account whatever the
				// filter holds.
				return false;
			}

		}
		else
		{
			return false;
		}

		return result;
	}
}
