/*
 * Serializable message naming an offer by its technical id and the audience scopes a notification
 * about it should reach.
 */
package com.soldatro.core.event;

import java.io.Serializable;

public class OfferNotificationToMarketRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	private Scope[] notificationScope;
	private String offerTechnicalId; 
	
	public enum Scope {
		ALL_MARKET,
		CONSUMERS,
		PROSPECTS,
		PERSON_OF_GENERATION_TARGETED,
		PERSON_OF_SEX_TARGETED,
		PERSON_WITH_GOAL_TARGETED,
		PERSON_WITH_PROBLEM_TARGETED;
	}

	/**
	 * Starts with a one-element scope of ALL_MARKET, so an unconfigured message still has a scope.
	 * A later setter call replaces the whole array rather than adding to it.
	 */
	public OfferNotificationToMarketRequestMessage() {
		setNotificationScope(new Scope[] { Scope.ALL_MARKET });
	}
	
	public Scope[] getNotificationScope() {
		return notificationScope;
	}
	
	public String getOfferTechnicalId() {
		return offerTechnicalId;
	}
	
	public void setNotificationScope(Scope[] notificationScope) {
		this.notificationScope = notificationScope;
	}

	public void setOfferTechnicalId(String offerTechnicalId) {
		this.offerTechnicalId = offerTechnicalId;
	}

	
}
