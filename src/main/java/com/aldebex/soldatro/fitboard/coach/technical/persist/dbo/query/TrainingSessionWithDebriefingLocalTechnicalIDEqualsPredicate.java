package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

/**
 * The Class TrainingSessionWithDebriefingLocalTechnicalIDEqualsPredicate.
 */
public class TrainingSessionWithDebriefingLocalTechnicalIDEqualsPredicate extends Predicate<TrainingSessionDTO> {

	/** The training session debriefing local technical id filter. */
	private Long trainingSessionDebLocalTechIDFilter;
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new training session with debriefing local technical id equals predicate.
	 *
	 * @param filter the filter
	 * @throws IllegalArgumentException the illegal argument exception
	 */
	public TrainingSessionWithDebriefingLocalTechnicalIDEqualsPredicate(
			Long filter) throws IllegalArgumentException {
		// A null filter is rejected here, so match always compares against a defined value.
		if (filter == null){
			throw new IllegalArgumentException("The filter parameter must be defined !");
		}
		trainingSessionDebLocalTechIDFilter = filter;
	}

	/* (non-Javadoc)
	 * @see com.db4o.query.Predicate#match(java.lang.Object)
	 */
	@Override
	public boolean match(TrainingSessionDTO candidate) {
		boolean result = false;
		if (candidate!=null){
			Long trainingSessionRefId = candidate.getTrainingSessionDebriefingLocalTechnicalID();
			// Sessions without a debriefing local technical ID never match. Long.equals compares
			// values, so different Long instances holding the same number still match.
			if (trainingSessionRefId!=null){
				result = trainingSessionRefId.equals(trainingSessionDebLocalTechIDFilter);
			}
		}
		return result;
	}

}
