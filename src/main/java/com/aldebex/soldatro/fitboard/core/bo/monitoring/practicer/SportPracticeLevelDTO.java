package com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer;

import java.io.Serializable;

/**
 * How far a practicer has gone in the practice of sport: beginner, insider, confirmed or expert.
 */
public abstract class SportPracticeLevelDTO implements Serializable {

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
