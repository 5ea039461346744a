package com.aldebex.soldatro.fitboard.core.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

/**
 * Parcelable event carrying a single user account, named practicer.
 */
public class NotificationUpgradedPracticerEvent implements Parcelable {
	private UserAccountDTO practicer;
	
	/**
	 * Reads the single value written by writeToParcel. A null practicer is written and read back
	 * as null.
	 */
	public NotificationUpgradedPracticerEvent(Parcel in) {
		this.practicer = (UserAccountDTO) in.readValue(null);
	}
	
	public NotificationUpgradedPracticerEvent(UserAccountDTO practicer) {
		this.practicer = practicer;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public UserAccountDTO getPracticer() {
		return practicer;
	}

	public void setPracticer(UserAccountDTO practicer) {
		this.practicer = practicer;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Adding a field here requires reading it in the same position in the Parcel constructor.
		dest.writeValue(this.practicer);
	}

	/*
	 * The CREATOR is mandatory to reconstitute the object from the parcel
	 */
	public static final Parcelable.Creator<NotificationUpgradedPracticerEvent> CREATOR = new Parcelable.Creator<NotificationUpgradedPracticerEvent>() {
		// This method is used to reconstitute data from parcel
		public NotificationUpgradedPracticerEvent createFromParcel(Parcel in) {
			return new NotificationUpgradedPracticerEvent(in);
		}

		// To get an array of the given size
		public NotificationUpgradedPracticerEvent[] newArray(int size) {
			return new NotificationUpgradedPracticerEvent[size];
		}
	};

}
