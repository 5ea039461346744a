package com.aldebex.soldatro.core.business;

/**
 * Computations about the body measures of a person.
 */
public interface MeasuresService {

	/**
	 * Body Mass Index: the weight divided by the square of the height in metres.<br>
	 * For example 70 kg and 175 cm give 70 / (1.75 x 1.75) = 22.86.
	 * 
	 * @param heightInCentimeters The height (cm), strictly positive.
	 * @param weightInKilograms The weight (kg), strictly positive.
	 * @return The BMI.
	 * @throws IllegalArgumentException when the height or the weight is not positive.
	 */
	public double getBMI(int heightInCentimeters, double weightInKilograms) throws IllegalArgumentException;
}
