/*
 * Searches non-coach user accounts for a text inside the mail address, first name or last name.
 * The search ignores case and surrounding spaces. The constructor lowercases the text once, and
 * match tests each of the three fields in turn.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.db4o.query.Predicate;

public class PracticerNamesOrMailContainPredicate extends Predicate<UserAccountDTO>
{

	private static final long serialVersionUID = 1L;
	private String containCompareValue;

	public PracticerNamesOrMailContainPredicate(String contain)
	{
		// The search text must be non-null, or the constructor fails.
		containCompareValue = contain.toLowerCase();
	}

	@Override
	public boolean match(UserAccountDTO user)
	{

		boolean result = false;
		boolean userMailContains = false;
		boolean userFirstNameContains = false;
		boolean userLastNameContains = false;

		if (user != null)
		{

			// Coach accounts are always excluded, whatever their names contain.
			if (user.getRole() instanceof CoachDTO)
			{
				return result;
			}

			if (user.getLoginIdentifierMailAddress() != null)
			{
				// An empty search text is contained in every string, so any non-coach account with
				// at least one non-null field matches.
				userMailContains = user.getLoginIdentifierMailAddress().toLowerCase().trim().contains(containCompareValue.toLowerCase().trim());
			}

			if (user.getFirstName() != null)
			{
				userFirstNameContains = user.getFirstName().toLowerCase().trim().contains(containCompareValue.toLowerCase().trim());
			}

			if (user.getLastName() != null)
			{
				userLastNameContains = user.getLastName().toLowerCase().trim().contains(containCompareValue.toLowerCase().trim());
			}
		}

		// A null user leaves all three flags false, so the result is false.
		if (userMailContains || userFirstNameContains || userLastNameContains)
		{
			result = true;
		}

		return result;
	}
}
