package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Transfer form of a velocity (a power or a slope to apply): its value, the limit not to exceed,
 * and their unit.
 */
@JsonTypeName("VelocityDTO")
public class VelocityDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Velocity units exchanged with the hub.
	 */
	public enum Unit {
		PERCENT_SLOPE,
		WATT,
		KILOWATT,
		CALORIE,
		HORSEPOWER
	}

	private Double powerValue;

	/** Value not to exceed, in the same unit. */
	private Double powerMaxLimitation;

	private Unit unit;

	public Double getPowerMaxLimitation() {
		return powerMaxLimitation;
	}

	public Double getPowerValue() {
		return powerValue;
	}

	public Unit getUnit() {
		return unit;
	}

	public void setPowerMaxLimitation(Double powerMaxLimitation) {
		this.powerMaxLimitation = powerMaxLimitation;
	}

	public void setPowerValue(Double powerValue) {
		this.powerValue = powerValue;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}
}
