package com.aldebex.soldatro.fitboard.core.bo.training;

import com.aldebex.soldatro.fitboard.core.R;

import java.io.Serializable;

/**
 * The power of an effort: watts, or the slope of a treadmill in percent, with the string resource
 * naming its unit.
 */
public class VelocityDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Watts, the default unit. */
	public static final int WATT_UNIT_KEY = R.string.exercise_velocity_unitKey_watt;
	/** Percent of slope. */
	public static final int PERCENT_SLOPE_UNIT_KEY = R.string.exercise_velocity_unitKey_percent_slope;

	private Integer powerValue;
	/** Power not to pass, in the same unit; null when there is no limit. */
	private Integer powerMaxLimitation;
	private int unitKeyName = WATT_UNIT_KEY;

	public VelocityDTO(Integer powerValue) {
		this.powerValue = powerValue;
	}

	public Integer getPowerValue() {
		return powerValue;
	}

	public void setPowerValue(Integer powerValue) {
		this.powerValue = powerValue;
	}

	public Integer getPowerMaxLimitation() {
		return powerMaxLimitation;
	}

	public void setPowerMaxLimitation(Integer powerMaxLimitation) {
		this.powerMaxLimitation = powerMaxLimitation;
	}

	public int getUnitKeyName() {
		return unitKeyName;
	}

	public void setUnitKeyName(int unitKeyName) {
		this.unitKeyName = unitKeyName;
	}
}
