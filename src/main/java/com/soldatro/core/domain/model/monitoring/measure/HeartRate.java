/*
 * Records a heart rate in beats per minute, ordered by that count and reporting beats per minute
 * as its unit. A negative count marks the rate as not yet measured, so isComplete fails; merge
 * ignores the -1 default when taking the other rate's count.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("HeartRate")
public class HeartRate extends MeasureValue implements Comparable<HeartRate> {
	private static final long serialVersionUID = 1L;
	private int beatsPerMinuteCount = -1;

    @JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		HeartRate measureModel = (HeartRate) super.clone();
		return measureModel;
	}
    
	@Override
	public int compareTo(HeartRate other) {	
		// Sorts ascending by count, so a rate of 60 comes before one of 72.
		return Integer.valueOf(beatsPerMinuteCount).compareTo(Integer.valueOf(other.getBeatsPerMinuteCount()));
	}

	public int getBeatsPerMinuteCount() {
		return beatsPerMinuteCount;
	}

	@Override
	public MeasureUnit getUnit() {		
		return MeasureUnit.BEATS_PER_MINUTE;
	}

	@JsonIgnore
	@Override
	public boolean isComplete() {
		boolean valid = super.isComplete();
		if(beatsPerMinuteCount < 0) {
			return false;
		}
		return valid;
	}
	
	@JsonIgnore
	@Override
	public void merge(MeasureValue valueModel) {
		super.merge(valueModel);
		try {
			HeartRate otherHRValueModel = (HeartRate) valueModel;
			if(otherHRValueModel != null) {
				// Only -1 is skipped here; any other count is copied, and an argument that is not
				// a heart rate makes the cast throw into the empty catch.
				if(otherHRValueModel.getBeatsPerMinuteCount() != -1) {
					setBeatsPerMinuteCount(otherHRValueModel.getBeatsPerMinuteCount());
				}
			}			
		} catch (final Exception e) {
			
		}
	}

	public void setBeatsPerMinuteCount(int beatsPerMinuteCount) {
		this.beatsPerMinuteCount = beatsPerMinuteCount;
	}
	
}
