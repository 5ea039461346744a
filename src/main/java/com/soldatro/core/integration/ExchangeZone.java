package com.soldatro.core.integration;

import java.io.Serializable;

/**
 * Every constant uses the "topic" type, so routing for each exchange depends on topic routing
 * keys. The name is the exchange identifier that callers read through getName().
 */
public enum ExchangeZone implements Serializable {
	PROCESS_EXCHANGE("process", "topic"), PERSON_PERFORMANCE_EXCHANGE(
			"person_performance", "topic"), SPORT_CUSTOMIZATION_EXCHANGE(
			"sport_customization", "topic"), BILLING_REVENUES_EXCHANGE(
			"billing_revenues", "topic"), MOTIVATION_STIMULATION_EXCHANGE(
			"motivation_stimulation", "topic"), LOCALIZATION_EXCHANGE(
			"localization", "topic"), OFFERS_EXCHANGE("offer_management",
			"topic"), APPLICATION_EXCHANGE("application", "topic"), TOPICS_EXCHANGE(
			"topics", "topic"), SOLDATRO_EXCHANGE("soldatro", "topic"), MONITORING_EXCHANGE(
			"monitoring", "topic"), MEDIATION_EXCHANGE("mediation", "topic");
	/**
	 * The name of the exchange
	 */
	private String name;
	/**
	 * The type of the exchange
	 */
	private String type;

	/**
	 * Instantiates a new exchange
	 * 
	 * @param name
	 *            the name of the exchange
	 * @param type
	 *            the type (equals if the choice of the routing system : direct,
	 *            topic)
	 */
	private ExchangeZone(String name, String type) {
		this.name = name;
		this.type = type;
	}

	/**
	 * Gets the name of the exchange
	 * 
	 * @return the name of the exchange
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the type of the exchange
	 * 
	 * @return the type of the exchange
	 */
	public String getType() {
		return type;
	}

}
