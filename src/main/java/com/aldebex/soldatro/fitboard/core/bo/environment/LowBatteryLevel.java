/*
 * Supplies the label and icons for a battery low on charge; any two instances are equal, since
 * BatteryLevel compares only their classes.
 */
package com.aldebex.soldatro.fitboard.core.bo.environment;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * A battery low on charge.
 */
public class LowBatteryLevel extends BatteryLevel {

	private static final long serialVersionUID = 1L;

	@Override
	public int getResourceLabelId() {
		return R.string.batteryLevel_low_label;
	}

	@Override
	public int getResourceIconId() {
		return R.drawable.ic_battery_low;
	}

	/**
	 * This icon is for dark backgrounds.
	 */
	@Override
	public int getDarkResourceIconId() {
		return R.drawable.ic_battery_low_dark;
	}
}
