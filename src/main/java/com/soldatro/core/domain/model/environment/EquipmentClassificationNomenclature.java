package com.soldatro.core.domain.model.environment;

/**
 * Families of sport equipment. Jackson writes each constant by its name.
 */
public enum EquipmentClassificationNomenclature {
	/** Machines for cardio training: bikes, treadmills, rowers, steppers... */
	CARDIO_MACHINE,
	/** Guided strength machines: presses, pulleys, leg curls... */
	STRENGTH_MACHINE,
	/** Free weights: dumbbells, bars... */
	FREE_WEIGHT,
	/** Benches and racks used with free weights. */
	BENCH_AND_RACK,
	/** Small equipment: balls, mats, elastic bands... */
	SMALL_EQUIPMENT;
}
