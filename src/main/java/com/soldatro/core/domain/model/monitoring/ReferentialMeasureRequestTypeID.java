package com.soldatro.core.domain.model.monitoring;

/**
 * Identifies the kinds of measure requests put to a practicer during a session: one per fitness
 * quality the referential measures, plus the body weight.
 */
public enum ReferentialMeasureRequestTypeID {

	/** Cardiovascular endurance, through heart rates around an exercise. */
	CARDIOVASCULAR_ENDURANCE_HR,
	/** Muscular endurance of the lower limbs. */
	LOWERLIMBS_MUSCULAR_ENDURANCE,
	/** Strength of the upper body. */
	UPPERBODY_STRENGTH,
	/** Muscular endurance of the abdominal belt. */
	ABDOMINAL_MUSCULAR_ENDURANCE,
	/** Balance endurance. */
	BALANCE_ENDURANCE,
	/** Flexibility. */
	FLEXIBILITY,
	/** Body weight. */
	BODY_WEIGHT
}
