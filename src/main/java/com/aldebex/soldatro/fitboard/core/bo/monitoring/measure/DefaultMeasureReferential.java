package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import android.content.Context;

/**
 * The measures of a practicer that the screens propose when none is known, and the bounds of
 * those they accept. Heights are in centimeters, weights in kilograms.
 */
public final class DefaultMeasureReferential {

	private static final int AVERAGE_PRACTICER_HEIGHT = 170;
	private static final int MINIMUM_PRACTICER_HEIGHT = 50;
	private static final int MAXIMUM_PRACTICER_HEIGHT = 250;

	private static final int AVERAGE_PRACTICER_WEIGHT = 70;
	private static final int MINIMUM_PRACTICER_WEIGHT = 20;
	private static final int MAXIMUM_PRACTICER_WEIGHT = 250;

	private DefaultMeasureReferential() {
	}

	public static int getAveragePracticerHeight() {
		return AVERAGE_PRACTICER_HEIGHT;
	}

	public static int getMinimumPracticerHeight() {
		return MINIMUM_PRACTICER_HEIGHT;
	}

	public static int getMaximumPracticerHeight() {
		return MAXIMUM_PRACTICER_HEIGHT;
	}

	public static int getAveragePracticerWeight() {
		return AVERAGE_PRACTICER_WEIGHT;
	}

	public static int getMinimumPracticerWeight() {
		return MINIMUM_PRACTICER_WEIGHT;
	}

	public static int getMaximumPracticerWeight() {
		return MAXIMUM_PRACTICER_WEIGHT;
	}

	/**
	 * The unit in which weights are kept and shown: the kilogram, whatever the context (which may
	 * be null).
	 */
	public static MeasureUnitDTO getWeightDefaultUnit(Context context) {
		return MeasureUnitDTO.KILOGRAM;
	}
}
