/*
 * Measure holding a repetition count across several series, using -1 for a count that was never
 * set; otherwise it behaves like QuantityOfSupportedExercise.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/** 
 * QuantityOfSupportedSeries represents the information about how much
 * repetitions of exercise the person can support during several series.
 */
@JsonTypeName(value = "QuantityOfSupportedSeries")
public class QuantityOfSupportedSeries extends MeasureValue {

	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts at the -1 unset marker, which stays if the JSON has no count.
	 */
	private int count = -1;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		QuantityOfSupportedSeries pf = (QuantityOfSupportedSeries) super.clone();
		return pf;
	}		
	
	public int getCount() {
		return count;
	}

	@Override
	@JsonIgnore
	public void merge(MeasureValue value) {
		super.merge(value);

		try {
			QuantityOfSupportedSeries qos = (QuantityOfSupportedSeries) value;
			// Another subclass fails the cast, so only the base fields are merged. An incoming -1
			// is ignored, so merging -1 over 4 keeps 4, while 3 over 4 gives 3.
			if (qos == null || qos.getCount() == -1)
				return;

			setCount(qos.getCount());
		} catch (Exception ni) {
			return;
		}
	}

	public void setCount(int count) {
		this.count = count;
	}

}
