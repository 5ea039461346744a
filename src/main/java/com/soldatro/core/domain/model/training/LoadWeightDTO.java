package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Transfer form of a load weight: a value and its unit.
 */
@JsonTypeName("LoadWeightDTO")
public class LoadWeightDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Weight units exchanged with the hub.
	 */
	public enum Unit {
		/** Kilogram. */
		KG,
		/** Pound. */
		LB,
		/** Milligram. */
		MG,
		/** Ounce. */
		OZ
	}

	private Double weightValue;

	private Unit unit;

	public Unit getUnit() {
		return unit;
	}

	public Double getWeightValue() {
		return weightValue;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public void setWeightValue(Double weightValue) {
		this.weightValue = weightValue;
	}
}
