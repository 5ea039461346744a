/*
 * Measure that adds a feeling level and a label to the base date and theme. JSON whose "type"
 * names one of the listed fitness subclasses yields that subclass, and a missing type yields
 * GoodFitness rather than this class.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * PhysicalFeeling enriches a measure model with information.
 */
@JsonSubTypes({ @JsonSubTypes.Type(value = GoodFitness.class, name = "GoodFitness"), 
	@JsonSubTypes.Type(value = PhysicallyFit.class, name = "PhysicallyFit"), 
	@JsonSubTypes.Type(value = PhysicallyVeryFit.class, name = "PhysicallyVeryFit"), 
	@JsonSubTypes.Type(value = PoorFitness.class, name = "PoorFitness") })
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = GoodFitness.class)
@JsonTypeName(value = "PhysicalFeeling")
public class PhysicalFeeling extends MeasureValue {

	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;

	private FeelingLevel level;

	private String label;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		PhysicalFeeling pf = (PhysicalFeeling) super.clone();
		// The level is cloned so the copy can change it without touching this one; the label
		// string is shared.
		if (getLevel() != null)
			pf.setLevel((FeelingLevel) getLevel().clone());
		return pf;
	}

	public String getLabel() {
		return label;
	}

	public FeelingLevel getLevel() {
		return level;
	}

	@Override
	@JsonIgnore
	public void merge(MeasureValue value) {
		super.merge(value);
		try {
			// A value of another MeasureValue subclass makes this cast throw, and the catch ends
			// the merge with only the base fields taken. A null passes the cast and stops at the
			// check below.
			PhysicalFeeling pf = (PhysicalFeeling) value;
			if (pf == null)
				return;

			// An empty label does not overwrite the current one.
			if (pf.getLabel() != null && !pf.getLabel().equals(""))
				setLabel(pf.getLabel());

			if (pf.getLevel() != null)
				setLevel(pf.getLevel());
		} catch (Exception ni) {
			return;
		}
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLevel(FeelingLevel level) {
		this.level = level;
	}
}
