package com.soldatro.core.domain.model.commerce;

import com.soldatro.core.domain.model.agreement.OperationalService;

/**
 * Offer abstract service factory producer
 * 			Design Pattern 
 *
 */
public class OfferFactoryProducer {
	
	/**
	 * Produce an abstract factory depending of the type of operational service only ones.
	 * @param operationalServiceType The operational service type of factory to produce
	 * @return an instance of operational service abstract factory
	 * 
	 * @throws IllegalArgumentException if the service type parameter is not defined
	 */
	public static OperationalServiceAbstractFactory getFactory(OperationalService operationalServiceType) throws IllegalArgumentException {
		// A null type is rejected explicitly, rather than falling through to the null result
		// below.
		if ( operationalServiceType == null ) {
			throw new IllegalArgumentException("The service type parameter must be defined !");
		} else {
			// A new factory is built on every call. Both sport services share the sport factory.
			// PERSONAL_TRAINERS_MANAGEMENT, or any type not listed, yields null, so callers must
			// check.
			return (operationalServiceType == OperationalService.SPORT_ASSISTANCE) ? new SportAssistanceAbstractFactory()  // <-- instance of sport course assistance abstract factory
					: (operationalServiceType == OperationalService.WORKOUT_CUSTOMIZATION) ? new SportAssistanceAbstractFactory()
					: (operationalServiceType == OperationalService.INDIVIDUAL_STATUS_MEETING) ? new InterviewAbstractFactory() // <-- instance of interview abstract factory
					: (operationalServiceType == OperationalService.NUTRITION_ASSISTANCE) ? new NutritionAssistanceAbstractFactory()// <-- instance of nutrition assistance abstract factory
							: null;
		}
	}

}
