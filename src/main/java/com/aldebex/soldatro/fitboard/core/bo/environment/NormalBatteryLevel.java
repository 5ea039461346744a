/*
 * Supplies the label and icons for a battery of normal charge; instances are equal and share one
 * hash, derived from the class name.
 */
package com.aldebex.soldatro.fitboard.core.bo.environment;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * A battery of normal charge.
 */
public class NormalBatteryLevel extends BatteryLevel {

	private static final long serialVersionUID = 1L;

	@Override
	public int getResourceLabelId() {
		return R.string.batteryLevel_normal_label;
	}

	@Override
	public int getResourceIconId() {
		return R.drawable.ic_battery_normal;
	}

	/**
	 * This icon is for dark backgrounds.
	 */
	@Override
	public int getDarkResourceIconId() {
		return R.drawable.ic_battery_normal_dark;
	}
}
