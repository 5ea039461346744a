/*
 * Requests, as a Parcelable, a short heart rate history for the device at the given address,
 * together with a boxed delay of history. writeToParcel and the Parcel constructor both use the
 * order address, then delay.
 */
package com.aldebex.soldatro.fitboard.core.events;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonHeartRateShortHistoryRequestEvent implements Parcelable {
	
	private String monitoredDeviceAddress;
	
	/**
	 * Boxed, so it may be null; this class fixes no unit for it.
	 */
	private Long delayOfHistory;

	/**
	 * Reads the address, then the delay, mirroring writeToParcel. Either value may come back null,
	 * because writeValue records nulls.
	 */
	public PersonHeartRateShortHistoryRequestEvent(Parcel in) {
		this.monitoredDeviceAddress = (String) in.readValue(null);
		this.delayOfHistory = (Long) in.readValue(null);
		
	}

	public PersonHeartRateShortHistoryRequestEvent(String monitoredDeviceAddress, Long delayOfHistory) {
		this.monitoredDeviceAddress = monitoredDeviceAddress;
		this.delayOfHistory = delayOfHistory;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public Long getDelayOfHistory() {
		return delayOfHistory;
	}

	public String getMonitoredDeviceAddress() {
		return monitoredDeviceAddress;
	}

	public void setDelayOfHistory(Long delayOfHistory) {
		this.delayOfHistory = delayOfHistory;
	}

	public void setMonitoredDeviceAddress(String monitoredDeviceAddress) {
		this.monitoredDeviceAddress = monitoredDeviceAddress;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeValue(this.monitoredDeviceAddress);
		dest.writeValue(this.delayOfHistory);
	}

	/*
	 * The CREATOR is mandatory to reconstitute the object from the parcel
	 */
	public static final Parcelable.Creator<PersonHeartRateShortHistoryRequestEvent> CREATOR = new Parcelable.Creator<PersonHeartRateShortHistoryRequestEvent>() {
		// This method is used to reconstitute data from parcel
		public PersonHeartRateShortHistoryRequestEvent createFromParcel(Parcel in) {
			return new PersonHeartRateShortHistoryRequestEvent(in);
		}

		// To get an array of the given size
		public PersonHeartRateShortHistoryRequestEvent[] newArray(int size) {
			return new PersonHeartRateShortHistoryRequestEvent[size];
		}
	};

}
