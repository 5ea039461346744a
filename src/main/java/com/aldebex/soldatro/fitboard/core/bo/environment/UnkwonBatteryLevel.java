/*
 * Supplies the label and icons for a battery whose charge is unknown; any two instances are equal,
 * since BatteryLevel compares only their classes.
 */
package com.aldebex.soldatro.fitboard.core.bo.environment;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * A battery whose charge is unknown.
 */
public class UnkwonBatteryLevel extends BatteryLevel {

	private static final long serialVersionUID = 1L;

	@Override
	public int getResourceLabelId() {
		return R.string.batteryLevel_unknown_label;
	}

	@Override
	public int getResourceIconId() {
		return R.drawable.ic_battery_unknown;
	}

	/**
	 * This icon is for dark backgrounds.
	 */
	@Override
	public int getDarkResourceIconId() {
		return R.drawable.ic_battery_unknown_dark;
	}
}
