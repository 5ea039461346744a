package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Date;

/**
 * Transfer form of a heart-rate measure. As for the domain measure, -1 beats per minute means not
 * measured.
 */
@JsonTypeName("HeartRateDTO")
public class HeartRateDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int beatsPerMinuteCount = -1;

	private Date measureDate;

	public int getBeatsPerMinuteCount() {
		return beatsPerMinuteCount;
	}

	public Date getMeasureDate() {
		return measureDate;
	}

	public void setBeatsPerMinuteCount(int beatsPerMinuteCount) {
		this.beatsPerMinuteCount = beatsPerMinuteCount;
	}

	public void setMeasureDate(Date measureDate) {
		this.measureDate = measureDate;
	}
}
