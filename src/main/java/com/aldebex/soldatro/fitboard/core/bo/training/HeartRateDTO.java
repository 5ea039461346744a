package com.aldebex.soldatro.fitboard.core.bo.training;

import java.io.Serializable;
import java.util.Date;

/**
 * A heart rate measured at a moment, in beats per minute (-1 when the device could not read it).
 */
public class HeartRateDTO implements Serializable, Comparable<HeartRateDTO> {

	private static final long serialVersionUID = 1L;

	private Integer beatsPerMinuteCount;
	private Date measureDate;

	public HeartRateDTO() {
	}

	/**
	 * A heart rate measured now.
	 */
	public HeartRateDTO(int beatsPerMinuteCount) {
		this.beatsPerMinuteCount = beatsPerMinuteCount;
		this.measureDate = new Date();
	}

	public Integer getBeatsPerMinuteCount() {
		return beatsPerMinuteCount;
	}

	public void setBeatsPerMinuteCount(Integer beatsPerMinuteCount) {
		this.beatsPerMinuteCount = beatsPerMinuteCount;
	}

	public Date getMeasureDate() {
		return measureDate;
	}

	public void setMeasureDate(Date measureDate) {
		this.measureDate = measureDate;
	}

	/**
	 * Orders the measures by date, the undated ones first.
	 */
	@Override
	public int compareTo(HeartRateDTO other) {
		if (measureDate == null || other.measureDate == null) {
			return (measureDate == null ? 0 : 1) - (other.measureDate == null ? 0 : 1);
		}
		return measureDate.compareTo(other.measureDate);
	}
}
