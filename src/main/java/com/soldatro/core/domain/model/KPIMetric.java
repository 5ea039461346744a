/*
 * Holds one measured value together with the date it was measured, as a serializable bean read and
 * written through its getters and setters; nothing checks either part, so both may be null.
 */
package com.soldatro.core.domain.model;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Date;

/**
 * One value measured for a {@link KPI}, at a date.
 */
@JsonTypeName("KPIMetric")
public class KPIMetric implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date at;
	private Double value;

	public KPIMetric() {
	}

	/**
	 * Keeps the caller's Date object rather than a copy, so later changes to that Date also change
	 * this metric.
	 */
	public KPIMetric(Date at, Double value) {
		this.at = at;
		this.value = value;
	}

	public Date getAt() {
		return at;
	}

	public Double getValue() {
		return value;
	}

	public void setAt(Date at) {
		this.at = at;
	}

	public void setValue(Double value) {
		this.value = value;
	}
}
