/*
 * Carries one heart-rate reading and the time it was read as a Parcelable: the beats per minute go
 * as an int and the date as epoch milliseconds, and CREATOR must read them back in that same
 * order.
 */
package com.aldebex.soldatro.fitboard.devices.business;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A heart rate read from a device, with the time it was read.
 */
public class HeartRateEvent implements Parcelable {

	private final int beatsPerMinuteCount;
	private final Date date;

	public HeartRateEvent(int beatsPerMinuteCount, Date date) {
		this.beatsPerMinuteCount = beatsPerMinuteCount;
		this.date = date;
	}

	public int getBeatsPerMinuteCount() {
		return beatsPerMinuteCount;
	}

	public Date getDate() {
		return date;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(beatsPerMinuteCount);
		// A null date is written as -1 and read back as null, so a date of exactly one millisecond
		// before the epoch would also come back null.
		dest.writeLong(date != null ? date.getTime() : -1L);
	}

	public static final Parcelable.Creator<HeartRateEvent> CREATOR = new Parcelable.Creator<HeartRateEvent>() {

		@Override
		public HeartRateEvent createFromParcel(Parcel source) {
			int beats = source.readInt();
			long time = source.readLong();
			return new HeartRateEvent(beats, time == -1L ? null : new Date(time));
		}

		@Override
		public HeartRateEvent[] newArray(int size) {
			return new HeartRateEvent[size];
		}
	};
}
