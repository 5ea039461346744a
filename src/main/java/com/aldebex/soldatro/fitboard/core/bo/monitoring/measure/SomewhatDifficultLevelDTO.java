/*
 * Somewhat difficult Borg level, accepting 12 and 13 through the range check of FeelingLevel.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

/**
 * Somewhat difficult (Borg 12 to 13).
 */
public class SomewhatDifficultLevelDTO extends FeelingLevel {

	private static final long serialVersionUID = 1L;

	/**
	 * Value kept on the 8 levels scale, where each kind stays at its default.
	 */
	public static final Integer DEFAULT_VALUE = 12;

	private static final Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] { 12, 13 };

	public SomewhatDifficultLevelDTO() {
		setValue(DEFAULT_VALUE);
	}

	@Override
	public Integer[] getLevelAuthorizedValues() {
		return LEVEL_AUTHORIZED_VALUES.clone();
	}
}
