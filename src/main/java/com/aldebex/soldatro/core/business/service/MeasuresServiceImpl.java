/*
 * Computes the body mass index from a height in centimetres and a weight in kilograms, rejecting
 * non-positive values before any division.
 */
package com.aldebex.soldatro.core.business.service;

import com.aldebex.soldatro.core.business.MeasuresService;

/**
 * Body measures computations.
 */
public class MeasuresServiceImpl implements MeasuresService {

	@Override
	public double getBMI(int heightInCentimeters, double weightInKilograms) throws IllegalArgumentException {
		// Without this check a zero height would divide by zero and return infinity instead of
		// failing.
		if (heightInCentimeters <= 0) {
			throw new IllegalArgumentException("The height must be positive !");
		}
		if (weightInKilograms <= 0) {
			throw new IllegalArgumentException("The weight must be positive !");
		}
		// The 100d literal forces floating-point division, so 175 gives 1.75 rather than the
		// integer 1.
		double heightInMeters = heightInCentimeters / 100d;
		return weightInKilograms / (heightInMeters * heightInMeters);
	}
}
