package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Transfer form of a speed: a value and its unit.
 */
@JsonTypeName("SpeedDTO")
public class SpeedDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Speed units exchanged with the hub.
	 */
	public enum Unit {
		/** Kilometres per hour. */
		KM_BY_HOUR,
		/** Miles per hour. */
		MI_BY_HOUR,
		/** Revolutions per minute. */
		RPM,
		/** Strides per minute. */
		SPM
	}

	private Double speedValue;

	private Unit unit;

	public Double getSpeedValue() {
		return speedValue;
	}

	public Unit getUnit() {
		return unit;
	}

	public void setSpeedValue(Double speedValue) {
		this.speedValue = speedValue;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	/**
	 * Sets the unit by its key.
	 * 
	 * @param unit the unit key
	 */
	@JsonIgnore
	public void setUnitKeyName(Unit unit) {
		setUnit(unit);
	}
}
