package com.aldebex.soldatro.fitboard.core.bo.training;

import com.aldebex.soldatro.fitboard.core.R;

import java.io.Serializable;

/**
 * A speed to keep or kept during an exercise, with the string resource naming its unit.
 */
public class SpeedDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Kilometres per hour, the default unit. */
	public static final int KmByHourUnitKey = R.string.exercise_speed_unitKey_kmByHour;
	/** Miles per hour. */
	public static final int MileByHourUnitKey = R.string.exercise_speed_unitKey_mileByHour;
	/** Revolutions per minute. */
	public static final int RPMUnitKey = R.string.exercise_speed_unitKey_rpm;
	/** Strides per minute. */
	public static final int SPMUnitKey = R.string.exercise_speed_unitKey_spm;

	private Double speedValue;
	private int unitKeyName = KmByHourUnitKey;

	public SpeedDTO(Double speedValue) {
		this.speedValue = speedValue;
	}

	public Double getSpeedValue() {
		return speedValue;
	}

	public void setSpeedValue(Double speedValue) {
		this.speedValue = speedValue;
	}

	public int getUnitKeyName() {
		return unitKeyName;
	}

	public void setUnitKeyName(int unitKeyName) {
		this.unitKeyName = unitKeyName;
	}
}
