package com.soldatro.core.domain.model.environment;

/**
 * Units of the radius of a {@link LocationScope}.
 */
public enum DistanceUnit {
	METER,
	KILOMETER,
	MILE;
}
