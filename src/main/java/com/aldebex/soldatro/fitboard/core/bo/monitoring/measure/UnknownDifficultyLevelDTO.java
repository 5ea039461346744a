/*
 * No-answer level accepting only 0, first on the 8 levels scale and absent from the 15 levels one.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

/**
 * No felt difficulty was given (value 0).
 */
public class UnknownDifficultyLevelDTO extends FeelingLevel {

	private static final long serialVersionUID = 1L;

	public static final Integer DEFAULT_VALUE = 0;

	/**
	 * Single entry, so it is the bottom and the top of the range at once.
	 */
	private static final Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] { 0 };

	public UnknownDifficultyLevelDTO() {
		setValue(DEFAULT_VALUE);
	}

	@Override
	public Integer[] getLevelAuthorizedValues() {
		return LEVEL_AUTHORIZED_VALUES.clone();
	}
}
