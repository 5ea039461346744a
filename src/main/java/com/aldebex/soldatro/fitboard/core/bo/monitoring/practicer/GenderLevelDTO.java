package com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer;

import java.io.Serializable;

/**
 * The gender of a person, as the screens show it (a label and an icon).
 */
public abstract class GenderLevelDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract int getResourceLabelId();

	public abstract int getResourceIconId();

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass();
	}

	@Override
	public int hashCode() {
		return getClass().getName().hashCode();
	}
}
