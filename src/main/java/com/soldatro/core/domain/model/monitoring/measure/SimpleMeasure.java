/*
 * Measure pairing an untyped value with a feeling level, merged field by field from another
 * SimpleMeasure.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * A simple measure holds a feeling level.
 */
@JsonTypeName(value = "SimpleMeasure")
public class SimpleMeasure extends MeasureValue {

	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;

	private FeelingLevel level;

	private Object value;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		SimpleMeasure sm = (SimpleMeasure) super.clone();
		// The value object is shared by reference, not copied; only the level is cloned.
		if(getValue()!=null)
			sm.setValue(getValue());
		if(getLevel()!=null)
				sm.setLevel((FeelingLevel) getLevel().clone());
		return sm;
	}		
	
	public FeelingLevel getLevel() {
		return level;
	}

	public Object getValue() {
		return value;
	}

	@Override
	@JsonIgnore
	public void merge(MeasureValue value) {
		super.merge(value);
		try {
			// Another measure subclass fails this cast, so only the base date and theme are
			// merged. Null fields of sm leave the current ones unchanged.
			SimpleMeasure sm = (SimpleMeasure) value;
			if (sm == null)
				return;

			if (sm.getValue() != null)
				setValue(sm.getValue());

			if (sm.getLevel() != null)
				setLevel(sm.getLevel());
		} catch (Exception ni) {
			return;
		}
	}

	public void setLevel(FeelingLevel level) {
		this.level = level;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
