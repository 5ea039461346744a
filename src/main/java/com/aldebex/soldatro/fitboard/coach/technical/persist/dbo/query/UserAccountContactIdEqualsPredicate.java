package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.db4o.query.Predicate;

/**
 * The Class UserAccountContactIdEqualsPredicate.
 */
public class UserAccountContactIdEqualsPredicate extends
	Predicate<UserAccountDTO> {

    /** The contact id filter. */
    private Long contactIdFilter;

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new user account contact id equals predicate.
     *
     * @param contactId
     *            the contact id that is configured for a 'PRACTICER'
     *            UserAccountDTO
     */
    public UserAccountContactIdEqualsPredicate(Long contactId) {
	this.contactIdFilter = contactId;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.db4o.query.Predicate#match(java.lang.Object)
     */
    @Override
    public boolean match(UserAccountDTO candidate) {
	boolean result = false;
	if (candidate != null) {
	    Long deviceContactId = candidate.getDeviceContactId();
	    // A matching contact ID is not enough: the account's role must also be a PracticerDTO. A
	    // null filter never matches, since Long.equals(null) is false.
	    if (deviceContactId != null && deviceContactId.equals(contactIdFilter)) {
	    	result = candidate.getRole() instanceof PracticerDTO;
	    }
	}
	return result;
    }

}
