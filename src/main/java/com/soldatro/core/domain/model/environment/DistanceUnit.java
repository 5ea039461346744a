package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Units of the radius of a {@link LocationScope}, each with its length in meters.
 */
public enum DistanceUnit {
	METER(1.0d),
	KILOMETER(1000.0d),
	MILE(1609.344d);

	private final double meters;

	private DistanceUnit(double meters) {
		this.meters = meters;
	}

	/**
	 * @param value a distance in this unit.
	 * @param target the wanted unit.
	 * @return the same distance in the target unit.
	 */
	@JsonIgnore
	public double convert(double value, DistanceUnit target) {
		return value * this.meters / target.meters;
	}
}
