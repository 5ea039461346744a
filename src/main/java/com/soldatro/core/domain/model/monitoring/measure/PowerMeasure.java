/*
 * Measure carrying a power value and its unit. ExerciseMaxPowerMeasure is registered as its JSON
 * subtype, and this class is used when no type is given. getUnit returns the stored unit instead
 * of the base null.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * PowerMeasure models a power measuring of a body member activity.
 */
@JsonSubTypes(@JsonSubTypes.Type(name = "ExerciseMaxPowerMeasure", value = ExerciseMaxPowerMeasure.class))
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = PowerMeasure.class)
@JsonTypeName(value = "PowerMeasure")
public class PowerMeasure extends MeasureValue {

	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;

	private Double powerValue;

	private MeasureUnit unit;
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		PowerMeasure pm =(PowerMeasure) super.clone();
		// The unit reference is shared with the original rather than cloned.
		pm.setUnit(getUnit());
		return pm;
	}	

	public Double getPowerValue() {
		return powerValue;
	}

	@Override
	public MeasureUnit getUnit() {
		return unit;
	}

	@Override
	@JsonIgnore
	public void merge(MeasureValue value) {
		super.merge(value);

		try {
			// A value of another measure subclass fails this cast, and the merge ends after the
			// base fields. From a PowerMeasure only powerValue is taken and the unit stays as is.
			// For example, merging 250.0 over 180.0 gives 250.0, while a null powerValue keeps
			// 180.0.
			PowerMeasure pm = (PowerMeasure) value;
			if (pm == null)
				return;

			if (pm.getPowerValue() != null)
				setPowerValue(pm.getPowerValue());
		} catch (Exception ni) {
			return;
		}
	}

	public void setPowerValue(Double powerValue) {
		this.powerValue = powerValue;
	}

	public void setUnit(MeasureUnit unit) {
		this.unit = unit;
	}
}
