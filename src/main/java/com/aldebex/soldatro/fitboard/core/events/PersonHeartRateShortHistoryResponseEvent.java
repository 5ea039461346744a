package com.aldebex.soldatro.fitboard.core.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable response carrying only the monitored device address.
 */
public class PersonHeartRateShortHistoryResponseEvent implements Parcelable {
	
	private String monitoredDeviceAddress;

	public PersonHeartRateShortHistoryResponseEvent(Parcel in) {
		// Reads the single value written by writeToParcel; a null address is restored as null.
		this.monitoredDeviceAddress = (String) in.readValue(null);
		
	}

	public PersonHeartRateShortHistoryResponseEvent(String monitoredDeviceAddress) {
		this.monitoredDeviceAddress = monitoredDeviceAddress;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getMonitoredDeviceAddress() {
		return monitoredDeviceAddress;
	}

	public void setMonitoredDeviceAddress(String monitoredDeviceAddress) {
		this.monitoredDeviceAddress = monitoredDeviceAddress;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Adding a field here requires reading it at the same position in the Parcel constructor.
		dest.writeValue(this.monitoredDeviceAddress);
	}

	/*
	 * The CREATOR is mandatory to reconstitute the object from the parcel
	 */
	public static final Parcelable.Creator<PersonHeartRateShortHistoryResponseEvent> CREATOR = new Parcelable.Creator<PersonHeartRateShortHistoryResponseEvent>() {
		// This method is used to reconstitute data from parcel
		public PersonHeartRateShortHistoryResponseEvent createFromParcel(Parcel in) {
			return new PersonHeartRateShortHistoryResponseEvent(in);
		}

		// To get an array of the given size
		public PersonHeartRateShortHistoryResponseEvent[] newArray(int size) {
			return new PersonHeartRateShortHistoryResponseEvent[size];
		}
	};

}
