// Stand-in for Play Services' maps LatLng: a point on the earth, written into a Parcel as a
// safe-parcel object (version 1, latitude 2, longitude 3).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;

public class LatLng implements Parcelable {

	private final int versionCode = 1;
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		int position = b.H(parcel);
		b.c(parcel, 1, versionCode);
		b.a(parcel, 2, latitude);
		b.a(parcel, 3, longitude);
		b.H(parcel, position);
	}
}
