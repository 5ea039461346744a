/*
 * Difficult Borg level, accepting 14 and 15 through the range check of FeelingLevel.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

/**
 * Difficult (Borg 14 to 15).
 */
public class DifficultLevelDTO extends FeelingLevel {

	private static final long serialVersionUID = 1L;

	public static final Integer DEFAULT_VALUE = 14;

	private static final Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] { 14, 15 };

	public DifficultLevelDTO() {
		// Replaces the -1 that the base constructor set; 14 lies in range, so it is kept.
		setValue(DEFAULT_VALUE);
	}

	@Override
	public Integer[] getLevelAuthorizedValues() {
		return LEVEL_AUTHORIZED_VALUES.clone();
	}
}
