/*
 * Best of the four physical feelings, with the label and icon resources that show it.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * Physically very fit, the highest physical feeling.
 */
public class PhysicallyVeryFitDTO extends PhysicalFeelingDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Top of the 0 to 3 scale, hence last in the feelings list.
	 */
	public static final int VALUE = 3;

	@Override
	public int getValue() {
		return VALUE;
	}

	@Override
	public int getResourceLabelId() {
		return R.string.physicalFeeling_physicallyVeryFit_label;
	}

	@Override
	public int getResourceIconId() {
		return R.drawable.ic_physical_feeling_physically_very_fit;
	}
}
