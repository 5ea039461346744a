/*
 * Carries a training area as four plain strings: its label and description, and its street and
 * city. Each field has a getter and setter pair and no checks.
 */
package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Transfer form of a {@link TrainingArea}: its presentation and its street and city.
 */
@JsonTypeName("TrainingAreaDTO")
public class TrainingAreaDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All four fields start null. Null and empty values are kept exactly as set.
	 */
	private String city;
	private String describe;
	private String label;
	private String street;

	public String getCity() {
		return city;
	}

	public String getDescribe() {
		return describe;
	}

	public String getLabel() {
		return label;
	}

	public String getStreet() {
		return street;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setStreet(String street) {
		this.street = street;
	}
}
