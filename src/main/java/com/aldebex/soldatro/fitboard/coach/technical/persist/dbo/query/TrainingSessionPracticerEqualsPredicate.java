package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

/**
 * The Class TrainingSessionPracticerEqualsPredicate.
 */
public class TrainingSessionPracticerEqualsPredicate extends
	Predicate<TrainingSessionDTO> {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    private UserAccountDTO practicer;

    /**
     * Instantiates a new training session practicer equals predicate.
     *
     * @param practicer
     *            the practicer filter
     */
    public TrainingSessionPracticerEqualsPredicate(UserAccountDTO practicer) {
	this.practicer = practicer;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.db4o.query.Predicate#match(java.lang.Object)
     */
    @Override
    public boolean match(TrainingSessionDTO candidate) {
	if (candidate != null) {
	    UserAccountDTO candidatePracticer = candidate.getPracticer();
	    // A null practicer filter matches nothing.
	    if (practicer != null) {
		// Equality here is UserAccountDTO.equals, called on the candidate's practicer.
		return candidatePracticer.equals(this.practicer);
	    }
	}
	return false;
    }

}
