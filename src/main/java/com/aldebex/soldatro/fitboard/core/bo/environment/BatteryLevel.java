package com.aldebex.soldatro.fitboard.core.bo.environment;

import java.io.Serializable;

/**
 * The charge of a device battery as the screens show it: a label and icons for light and dark
 * backgrounds.
 */
public abstract class BatteryLevel implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract int getResourceLabelId();

	/** @return the icon on a light background */
	public abstract int getResourceIconId();

	/** @return the icon on a dark background */
	public abstract int getDarkResourceIconId();

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass();
	}

	@Override
	public int hashCode() {
		return getClass().getName().hashCode();
	}
}
