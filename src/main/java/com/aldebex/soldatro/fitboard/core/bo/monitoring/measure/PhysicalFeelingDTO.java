package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import java.io.Serializable;

/**
 * How fit a practicer feels, on a scale of four values from 0 (poor fitness) to 3 (physically
 * very fit). Each kind of feeling has its own value, label and icon.
 */
public abstract class PhysicalFeelingDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the place of the feeling on the scale, 0 (worst) to 3 (best)
	 */
	public abstract int getValue();

	public abstract int getResourceLabelId();

	public abstract int getResourceIconId();

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass();
	}

	@Override
	public int hashCode() {
		return getValue();
	}
}
