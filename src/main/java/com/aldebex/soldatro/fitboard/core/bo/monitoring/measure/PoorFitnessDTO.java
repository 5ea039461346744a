/*
 * Worst of the four physical feelings, with the label and icon resources that show it.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * Poor fitness, the lowest physical feeling.
 */
public class PoorFitnessDTO extends PhysicalFeelingDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Bottom of the 0 to 3 scale, hence first in the feelings list.
	 */
	public static final int VALUE = 0;

	@Override
	public int getValue() {
		return VALUE;
	}

	@Override
	public int getResourceLabelId() {
		return R.string.physicalFeeling_poorFitness_label;
	}

	@Override
	public int getResourceIconId() {
		return R.drawable.ic_physical_feeling_poor_fitness;
	}
}
