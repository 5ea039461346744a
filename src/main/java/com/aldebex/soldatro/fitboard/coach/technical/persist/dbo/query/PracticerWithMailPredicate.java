/*
 * Finds accounts by login mail address, ignoring case and surrounding spaces, for any role.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.db4o.query.Predicate;

public class PracticerWithMailPredicate extends Predicate<UserAccountDTO>
{

	private static final long serialVersionUID = 1L;
	private String mailAddressFilter;

	public PracticerWithMailPredicate(String mailAddressFilter)
	{
		this.mailAddressFilter = mailAddressFilter;
	}

	@Override
	public boolean match(UserAccountDTO dto)
	{
		return dto != null && dto.getLoginIdentifierMailAddress() != null ? dto.getLoginIdentifierMailAddress().toLowerCase().trim().equals(mailAddressFilter.toLowerCase().trim()) : false;
	}

}
