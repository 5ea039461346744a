/*
 * Supplies the label and icons for a full battery; instances are equal to each other and hash
 * alike, as BatteryLevel uses the class only.
 */
package com.aldebex.soldatro.fitboard.core.bo.environment;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * A full battery.
 */
public class FullBatteryLevel extends BatteryLevel {

	private static final long serialVersionUID = 1L;

	@Override
	public int getResourceLabelId() {
		return R.string.batteryLevel_full_label;
	}

	@Override
	public int getResourceIconId() {
		return R.drawable.ic_battery_full;
	}

	/**
	 * This icon is for dark backgrounds.
	 */
	@Override
	public int getDarkResourceIconId() {
		return R.drawable.ic_battery_full_dark;
	}
}
