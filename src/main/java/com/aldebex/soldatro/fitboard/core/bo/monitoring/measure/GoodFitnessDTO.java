/*
 * Good fitness, the third of the four physical feelings, with its own label and icon.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * Good fitness.
 */
public class GoodFitnessDTO extends PhysicalFeelingDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Also the hash code of every instance, since equality goes by class.
	 */
	public static final int VALUE = 2;

	@Override
	public int getValue() {
		return VALUE;
	}

	@Override
	public int getResourceLabelId() {
		return R.string.physicalFeeling_goodFitness_label;
	}

	@Override
	public int getResourceIconId() {
		return R.drawable.ic_physical_feeling_good_fitness;
	}
}
