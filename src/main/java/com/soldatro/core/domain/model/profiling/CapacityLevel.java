/*
 * Mutable value of a capacity level: a label, a value and a maximum, with nothing here keeping the
 * value between 0 and the maximum. Clone is a shallow Object copy, which is enough because every
 * field is an immutable String or Integer.
 */
package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Level reached in a {@link Capacity}, as a value on a scale from 0 to a maximum.
 */
@JsonTypeName("CapacityLevel")
public class CapacityLevel implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String label;
	private Integer maximum;
	private Integer value;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getLabel() {
		return label;
	}

	public Integer getMaximum() {
		return maximum;
	}

	public Integer getValue() {
		return value;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMaximum(Integer maximum) {
		this.maximum = maximum;
	}

	public void setValue(Integer value) {
		this.value = value;
	}
}
