package com.soldatro.core.domain.model.agreement;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Type of operational service to delivered to a buyer or a set of users attached to the beneficiary
 *
 */
public enum OperationalService {
	/**
	 * Assist a beneficiary about sport course(s)
	 */
	SPORT_ASSISTANCE(true),
	/**
	 * Create a workout/program customized regarding a set of beneficiary characteristics
	 */
	WORKOUT_CUSTOMIZATION(true),
	/**
	 * This is the only service that is consumable without credits, and OfferFactoryProducer has no
	 * factory for it.
	 */
	PERSONAL_TRAINERS_MANAGEMENT(false),
	INDIVIDUAL_STATUS_MEETING(true),
	NUTRITION_ASSISTANCE(true);
	
	// Indicates whether credits are required to consume the service
	private boolean creditsRequiredForServiceConsumption;
	
	private OperationalService(boolean consumeCredits){
		this.creditsRequiredForServiceConsumption = consumeCredits;
	}
	
	/**
	 * @return the creditsRequiredForServiceConsumption
	 */
	@JsonIgnore
	public boolean isCreditsRequiredForServiceConsumption() {
		return creditsRequiredForServiceConsumption;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Enum#toString()
	 */
	@Override
	public String toString() {
		// This returns the constant name, so display and serialization use the exact identifiers
		// above.
		return name();
	}
	
}
