package com.aldebex.soldatro.fitboard.core.bo.training;

import com.aldebex.soldatro.fitboard.core.R;

import java.io.Serializable;

/**
 * A load that a practicer lifts, with the string resource naming its unit.
 */
public class LoadWeightDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Double weightValue;
	private int unitKeyName = R.string.exercise_loadWeight_unitKey;

	public LoadWeightDTO(Double weightValue) {
		this.weightValue = weightValue;
	}

	public Double getWeightValue() {
		return weightValue;
	}

	public void setWeightValue(Double weightValue) {
		this.weightValue = weightValue;
	}

	/**
	 * @return the string resource of the unit, the load weight unit by default
	 */
	public int getUnitKeyName() {
		return unitKeyName;
	}

	public void setUnitKeyName(int unitKeyName) {
		this.unitKeyName = unitKeyName;
	}
}
