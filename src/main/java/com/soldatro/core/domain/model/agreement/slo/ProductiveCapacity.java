/*
 * Holds what a provider can produce of one operational service: the units produced per worked hour
 * and the worked hours per week. Values come from the full constructor or the setters. Nothing
 * here combines the two; a weekly output would be their product, so 4 units per hour over 35 hours
 * gives 140 units a week.
 */
package com.soldatro.core.domain.model.agreement.slo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.agreement.OperationalService;

import java.io.Serializable;

/**
 * What a provider can produce of a service: the units produced per worked hour and the worked
 * hours per week.
 */
@JsonTypeName("ProductiveCapacity")
public class ProductiveCapacity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer rather than int, so a rate can be left null; multiplying the two unboxes them and
	 * throws NullPointerException when either is null.
	 */
	private Integer quantityOfProducedUnitsPerHour;
	private Integer quantityOfWorkedHoursPerWeek;
	private OperationalService service;

	public ProductiveCapacity() {
	}

	/**
	 * Stores the values as given, with no range or null check.
	 */
	public ProductiveCapacity(OperationalService service, Integer quantityOfProducedUnitsPerHour, Integer quantityOfWorkedHoursPerWeek) {
		this.service = service;
		this.quantityOfProducedUnitsPerHour = quantityOfProducedUnitsPerHour;
		this.quantityOfWorkedHoursPerWeek = quantityOfWorkedHoursPerWeek;
	}

	public Integer getQuantityOfProducedUnitsPerHour() {
		return quantityOfProducedUnitsPerHour;
	}

	public Integer getQuantityOfWorkedHoursPerWeek() {
		return quantityOfWorkedHoursPerWeek;
	}

	public OperationalService getService() {
		return service;
	}

	public void setQuantityOfProducedUnitsPerHour(Integer quantityOfProducedUnitsPerHour) {
		this.quantityOfProducedUnitsPerHour = quantityOfProducedUnitsPerHour;
	}

	public void setQuantityOfWorkedHoursPerWeek(Integer quantityOfWorkedHoursPerWeek) {
		this.quantityOfWorkedHoursPerWeek = quantityOfWorkedHoursPerWeek;
	}

	public void setService(OperationalService service) {
		this.service = service;
	}
}
