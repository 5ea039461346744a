/*
 * Supplies the label and icons for an empty battery; any two instances are equal, since
 * BatteryLevel compares only their classes.
 */
package com.aldebex.soldatro.fitboard.core.bo.environment;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * An empty battery.
 */
public class EmptyBatteryLevel extends BatteryLevel {

	private static final long serialVersionUID = 1L;

	@Override
	public int getResourceLabelId() {
		return R.string.batteryLevel_empty_label;
	}

	@Override
	public int getResourceIconId() {
		return R.drawable.ic_battery_empty;
	}

	/**
	 * This icon is for dark backgrounds; getResourceIconId gives the light one.
	 */
	@Override
	public int getDarkResourceIconId() {
		return R.drawable.ic_battery_empty_dark;
	}
}
