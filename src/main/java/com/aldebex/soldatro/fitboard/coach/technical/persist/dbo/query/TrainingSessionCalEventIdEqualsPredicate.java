package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

/**
 * The Class TrainingSessionCalEventIdEqualsPredicate.
 */
public class TrainingSessionCalEventIdEqualsPredicate extends
	Predicate<TrainingSessionDTO> {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;
    private Long mCalendarEventIDFilter;
    private Long mTechnicalIdentifier;

    /**
     * Instantiates a new training session calendar event id equals
     * predicate.
     *
     * @param calendarEventIDFilter
     *            the calendar event id filter
     * @param technicalIdentifier
     *            the technical identifier filter, checked first
     */
    public TrainingSessionCalEventIdEqualsPredicate(
	    Long calendarEventIDFilter, Long technicalIdentifier) {
	this.mCalendarEventIDFilter = calendarEventIDFilter;
	this.mTechnicalIdentifier = technicalIdentifier;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.db4o.query.Predicate#match(java.lang.Object)
     */
    @Override
    public boolean match(TrainingSessionDTO candidate) {
	if (candidate != null) {
	    Long eventLocalIdentifier = candidate.getCalendarEventID();
	    Long technicalIdentifier = candidate.getTechnicalIdentifier();
	    // When both the candidate and the filter have a technical identifier, that comparison
	    // alone decides the result, so a mismatch returns false even if the calendar event IDs
	    // agree.
	    if (technicalIdentifier != null && mTechnicalIdentifier != null) {
		return technicalIdentifier.equals(mTechnicalIdentifier);
	    } else if (eventLocalIdentifier != null
		    && mCalendarEventIDFilter != null) {
		return eventLocalIdentifier.equals(mCalendarEventIDFilter);
	    }
	}
	// A null candidate, or no pair of non-null identifiers on either side, never matches.
	return false;
    }
}
