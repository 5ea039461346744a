package com.aldebex.soldatro.fitboard.core.bo.training;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

/**
 * A heart rate measured at a moment, in beats per minute (-1 when the device could not read it).
 * Parcelable, as the survey service's short history broadcast carries an array of them.
 */
public class HeartRateDTO implements Serializable, Parcelable, Comparable<HeartRateDTO> {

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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.beatsPerMinuteCount);
		dest.writeValue(this.measureDate);
	}

	public static final Parcelable.Creator<HeartRateDTO> CREATOR = new Parcelable.Creator<HeartRateDTO>() {
		public HeartRateDTO createFromParcel(Parcel in) {
			HeartRateDTO heartRate = new HeartRateDTO();
			heartRate.beatsPerMinuteCount = (Integer) in.readValue(null);
			heartRate.measureDate = (Date) in.readValue(null);
			return heartRate;
		}

		public HeartRateDTO[] newArray(int size) {
			return new HeartRateDTO[size];
		}
	};
}
