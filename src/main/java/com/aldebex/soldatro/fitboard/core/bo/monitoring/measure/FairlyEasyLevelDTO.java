/*
 * Fairly easy Borg level, accepting 10 and 11; the 15 levels scale gives it both values.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

/**
 * Fairly easy (Borg 10 to 11).
 */
public class FairlyEasyLevelDTO extends FeelingLevel {

	private static final long serialVersionUID = 1L;

	public static final Integer DEFAULT_VALUE = 10;

	private static final Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] { 10, 11 };

	public FairlyEasyLevelDTO() {
		setValue(DEFAULT_VALUE);
	}

	@Override
	public Integer[] getLevelAuthorizedValues() {
		// Copy, so a caller changing it leaves the shared range intact.
		return LEVEL_AUTHORIZED_VALUES.clone();
	}
}
