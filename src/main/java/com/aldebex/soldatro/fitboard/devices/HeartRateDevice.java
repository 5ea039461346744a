package com.aldebex.soldatro.fitboard.devices;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A supported heart-rate device as the device service knows it: its Bluetooth name and address,
 * whether it can be reached, and its last known battery level.
 */
public class HeartRateDevice implements Parcelable {

	private final String name;
	private final String address;
	private final boolean connected;
	private final BatteryLevel batteryLevel;

	public HeartRateDevice(String name, String address, boolean connected, BatteryLevel batteryLevel) {
		this.name = name;
		this.address = address;
		this.connected = connected;
		this.batteryLevel = batteryLevel != null ? batteryLevel : BatteryLevel.UNKNOWN;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * @return the last known battery level, UNKNOWN when the device has not reported one
	 */
	public BatteryLevel getBatteryLevel() {
		return batteryLevel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(address);
		dest.writeInt(connected ? 1 : 0);
		dest.writeString(batteryLevel.name());
	}

	public static final Parcelable.Creator<HeartRateDevice> CREATOR = new Parcelable.Creator<HeartRateDevice>() {

		@Override
		public HeartRateDevice createFromParcel(Parcel source) {
			return new HeartRateDevice(source.readString(), source.readString(), source.readInt() == 1,
					BatteryLevel.valueOf(source.readString()));
		}

		@Override
		public HeartRateDevice[] newArray(int size) {
			return new HeartRateDevice[size];
		}
	};
}
