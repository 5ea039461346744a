package com.soldatro.core.domain.model.commerce;

import com.soldatro.core.domain.model.templating.TrainingProgramTemplate;
import com.soldatro.core.domain.model.templating.TrainingSessionTemplate;

/**
 * Interview offer abstract factory - As an example of a factory instantiated to provide management of another operational service than sport assistance
 *
 */
public class InterviewAbstractFactory extends OperationalServiceAbstractFactory {
	
	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.commerce.OperationalServiceAbstractFactory#getServiceOffer(com.soldatro.core.domain.model.templating.TrainingProgramTemplate)
	 */
	@Override
	public ServiceOffer getServiceOffer(TrainingProgramTemplate subject)  throws IllegalArgumentException {
		// This always returns null, whatever the template. Callers getting this factory for
		// INDIVIDUAL_STATUS_MEETING must handle a null offer.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.commerce.OperationalServiceAbstractFactory#getServiceOffer(com.soldatro.core.domain.model.templating.TrainingSessionTemplate)
	 */
	@Override
	public ServiceOffer getServiceOffer(TrainingSessionTemplate subject) throws IllegalArgumentException {
		// This always returns null for session templates as well.
		return null;
	}

}
