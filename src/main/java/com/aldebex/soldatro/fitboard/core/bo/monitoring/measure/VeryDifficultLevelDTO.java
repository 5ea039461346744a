/*
 * Very difficult Borg level, accepting 16 and 17 through the range check of FeelingLevel.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

/**
 * Very difficult (Borg 16 to 17).
 */
public class VeryDifficultLevelDTO extends FeelingLevel {

	private static final long serialVersionUID = 1L;

	public static final Integer DEFAULT_VALUE = 16;

	private static final Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] { 16, 17 };

	public VeryDifficultLevelDTO() {
		// Replaces the base -1; a later setValue(18) is ignored because 18 is out of range.
		setValue(DEFAULT_VALUE);
	}

	@Override
	public Integer[] getLevelAuthorizedValues() {
		return LEVEL_AUTHORIZED_VALUES.clone();
	}
}
