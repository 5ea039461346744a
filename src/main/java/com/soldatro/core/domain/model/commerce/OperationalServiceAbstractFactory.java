package com.soldatro.core.domain.model.commerce;

import com.soldatro.core.domain.model.templating.TrainingProgramTemplate;
import com.soldatro.core.domain.model.templating.TrainingSessionTemplate;

/**
 * Operational service offer mangement abstract factory
 * 		Design Pattern 
 *
 */
public abstract class OperationalServiceAbstractFactory {
	
	/**
	 * Instantiate an offer service type depending of the training program template subject
	 * @param trainingProgramTemplate the template subject of the offer
	 * @return an instance of service offer
	 * @throws IllegalArgumentException if the passed template is not defined 
	 */
	public abstract ServiceOffer getServiceOffer(TrainingProgramTemplate trainingProgramTemplate) throws IllegalArgumentException;
	
	/**
	 * Instantiate an offer service type depending of the training session template subject
	 * @param trainingSessionTemplate the template subject of the offer
	 * @return an instance of service offer
	 * @throws IllegalArgumentException if the passed template is not defined 
	 */
	public abstract ServiceOffer getServiceOffer(TrainingSessionTemplate trainingSessionTemplate) throws IllegalArgumentException;
}
