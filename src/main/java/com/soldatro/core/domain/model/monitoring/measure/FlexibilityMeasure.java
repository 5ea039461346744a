/*
 * Carries a flexibility level as one kind of measure value. Cloning keeps the level, and merging
 * lets a non-null level from another flexibility measure overwrite this one after the inherited
 * merge has run.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.assessment.FlexibilityLevel;

@JsonTypeName("FlexibilityMeasure")
public class FlexibilityMeasure extends MeasureValue {
	private static final long serialVersionUID = 1L;
	private FlexibilityLevel level;
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		FlexibilityMeasure measureModel = (FlexibilityMeasure) super.clone();
		// The copy gets the same level reference as the original rather than a copy of it.
		measureModel.setLevel(getLevel());
		return measureModel;
	}

	public FlexibilityLevel getLevel() {
		return level;
	}
	
	@JsonIgnore
	@Override
	public void merge(MeasureValue valueModel) {
		super.merge(valueModel);
		try {
			// A value of another measure type makes this cast throw; the catch swallows it, so
			// only the inherited merge applies.
			FlexibilityMeasure otherValueModel = (FlexibilityMeasure) valueModel;
			if(otherValueModel != null) {
				if(otherValueModel.getLevel() != null) {
					setLevel(otherValueModel.getLevel());
				}
			}			
		} catch (final Exception e) {
			
		}
	}

	public void setLevel(FlexibilityLevel level) {
		this.level = level;
	}
	
}
