/*
 * Very easy Borg level, accepting 8 and 9; the 15 levels scale holds it twice, once for each
 * value.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

/**
 * Very easy (Borg 8 to 9).
 */
public class VeryEasyLevelDTO extends FeelingLevel {

	private static final long serialVersionUID = 1L;

	/**
	 * Value it keeps on the 8 levels scale.
	 */
	public static final Integer DEFAULT_VALUE = 8;

	private static final Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] { 8, 9 };

	public VeryEasyLevelDTO() {
		setValue(DEFAULT_VALUE);
	}

	@Override
	public Integer[] getLevelAuthorizedValues() {
		return LEVEL_AUTHORIZED_VALUES.clone();
	}
}
