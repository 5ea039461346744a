/*
 * Measure holding an integer quantity with its unit. getUnit returns the stored unit instead of
 * the base null.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * SimpleQuantityMeasure represents information about count repetitions into a
 * series.
 */
@JsonTypeName(value = "SimpleQuantityMeasure")
public class SimpleQuantityMeasure extends MeasureValue {

	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;

	private MeasureUnit unit;

	private Integer value;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		SimpleQuantityMeasure sqm = (SimpleQuantityMeasure) super.clone();
		// The unit is shared with the original, not cloned.
		sqm.setUnit(getUnit());
		return sqm;
	}	

	@Override
	public MeasureUnit getUnit() {
		return unit;
	}

	public Integer getValue() {
		return value;
	}

	@Override
	@JsonIgnore
	public void merge(MeasureValue value) {
		super.merge(value);
		try {
			// A value of another subclass fails the cast, leaving only the base fields merged.
			// From a SimpleQuantityMeasure both value and unit are taken when non-null: value 10
			// over 8 gives 10, while a null unit keeps the current one.
			SimpleQuantityMeasure sqm = (SimpleQuantityMeasure) value;
			if (sqm == null)
				return;

			if (sqm.getValue() != null)
				setValue(sqm.getValue());

			if (sqm.getUnit() != null)
				setUnit(sqm.getUnit());
		} catch (Exception ni) {
			return;
		}
	}

	public void setUnit(MeasureUnit unit) {
		this.unit = unit;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

}
