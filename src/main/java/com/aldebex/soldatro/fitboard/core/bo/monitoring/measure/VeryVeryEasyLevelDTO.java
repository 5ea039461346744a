/*
 * Easiest Borg level, accepting 6 and 7; its value 6 makes it the default of the 15 levels scale.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

/**
 * Very, very easy (Borg 6 to 7).
 */
public class VeryVeryEasyLevelDTO extends FeelingLevel {

	private static final long serialVersionUID = 1L;

	/**
	 * Lowest value of the 15 levels scale.
	 */
	public static final Integer DEFAULT_VALUE = 6;

	private static final Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] { 6, 7 };

	public VeryVeryEasyLevelDTO() {
		setValue(DEFAULT_VALUE);
	}

	@Override
	public Integer[] getLevelAuthorizedValues() {
		return LEVEL_AUTHORIZED_VALUES.clone();
	}
}
