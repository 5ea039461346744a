package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

/**
 * The units in which the coach may enter a weight, each with its worth in kilograms.
 */
public enum MeasureUnitDTO {
	KILOGRAM("kg", 1.0),
	GRAM("g", 0.001),
	POUND("lb", 0.45359237),
	OUNCE("oz", 0.028349523125);

	private final String unitName;

	/** How many kilograms one of this unit is worth. */
	private final double kilogramsPerUnit;

	MeasureUnitDTO(String unitName, double kilogramsPerUnit) {
		this.unitName = unitName;
		this.kilogramsPerUnit = kilogramsPerUnit;
	}

	public String getUnitName() {
		return unitName;
	}

	double getKilogramsPerUnit() {
		return kilogramsPerUnit;
	}
}
