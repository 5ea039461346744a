/*
 * Very, very difficult Borg level, the only one spanning three values.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

/**
 * Very, very difficult (Borg 18 to 20).
 */
public class VeryVeryDifficultLevelDTO extends FeelingLevel {

	private static final long serialVersionUID = 1L;

	public static final Integer DEFAULT_VALUE = 18;

	/**
	 * Only the bottom and top are listed; holds reads the range ends, so 19 is accepted too.
	 */
	private static final Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] { 18, 20 };

	public VeryVeryDifficultLevelDTO() {
		setValue(DEFAULT_VALUE);
	}

	@Override
	public Integer[] getLevelAuthorizedValues() {
		return LEVEL_AUTHORIZED_VALUES.clone();
	}
}
