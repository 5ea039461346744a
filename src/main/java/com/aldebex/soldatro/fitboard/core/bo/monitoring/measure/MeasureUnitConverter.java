package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

/**
 * Converts measures from one unit to another.
 */
public final class MeasureUnitConverter {

	private MeasureUnitConverter() {
	}

	/**
	 * Converts a weight, e.g. 10 pounds give 4.5359237 kilograms.
	 * 
	 * @param from the unit of the value
	 * @param value the weight to convert
	 * @param to the unit wanted
	 * @return the weight in the unit wanted
	 * @throws IllegalArgumentException when a unit or the value is missing
	 */
	public static Double convertWeightMeasure(MeasureUnitDTO from, Double value, MeasureUnitDTO to) throws IllegalArgumentException {
		if (from == null || to == null) {
			throw new IllegalArgumentException("Both units of the weight conversion must be defined !");
		}
		if (value == null) {
			throw new IllegalArgumentException("The weight to convert must be defined !");
		}
		if (from == to) {
			return value;
		}
		return Double.valueOf(value.doubleValue() * from.getKilogramsPerUnit() / to.getKilogramsPerUnit());
	}
}
