/*
 * Carries one battery level across component boundaries as a Parcelable: writeToParcel stores the
 * level's enum name, or null, and CREATOR reads that string back through valueOf, so a null level
 * survives the round trip.
 */
package com.aldebex.soldatro.fitboard.devices.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldebex.soldatro.fitboard.devices.BatteryLevel;

/**
 * A battery level reported by a device.
 */
public class BatteryEvent implements Parcelable {

	private final BatteryLevel level;

	public BatteryEvent(BatteryLevel level) {
		this.level = level;
	}

	public BatteryLevel getLevel() {
		return level;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(level != null ? level.name() : null);
	}

	public static final Parcelable.Creator<BatteryEvent> CREATOR = new Parcelable.Creator<BatteryEvent>() {

		@Override
		public BatteryEvent createFromParcel(Parcel source) {
			String name = source.readString();
			// A name that matches no BatteryLevel constant makes valueOf throw
			// IllegalArgumentException.
			return new BatteryEvent(name != null ? BatteryLevel.valueOf(name) : null);
		}

		@Override
		public BatteryEvent[] newArray(int size) {
			return new BatteryEvent[size];
		}
	};
}
