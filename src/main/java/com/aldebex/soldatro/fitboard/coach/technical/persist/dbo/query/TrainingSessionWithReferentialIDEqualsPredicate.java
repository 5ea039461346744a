package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

public class TrainingSessionWithReferentialIDEqualsPredicate extends
	Predicate<TrainingSessionDTO> {

    /** The training session refid filter. */
    private String trainingSessionRefIDFilter;
    
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new training session with referential id equals
     * predicate.
     *
     * @param filter
     *            the filter
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    public TrainingSessionWithReferentialIDEqualsPredicate(String filter)
	    throws IllegalArgumentException {
	// A null filter is rejected at construction, so every candidate is compared against a defined
	// ID.
	if (filter == null) {
	    throw new IllegalArgumentException(
		    "The filter parameter must be defined !");
	}
	trainingSessionRefIDFilter = filter;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.db4o.query.Predicate#match(java.lang.Object)
     */
    @Override
    public boolean match(TrainingSessionDTO candidate) {
	boolean result = false;
	if (candidate != null) {
	    String trainingSessionRefId = candidate
		    .getReferentialTrainingSessionID();
	    // Sessions without a referential ID never match; otherwise the match is exact,
	    // case-sensitive String equality.
	    if (trainingSessionRefId != null) {
		result = trainingSessionRefId.equals(trainingSessionRefIDFilter);
	    }
	}
	return result;
    }
}
