// Stand-in for Play Services' maps LatLngBounds: the south-west and north-east corners of an area,
// written into a Parcel as a safe-parcel object (version 1, southwest 2, northeast 3).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;

public class LatLngBounds implements Parcelable {

	private final int versionCode = 1;
	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		int position = b.H(parcel);
		b.c(parcel, 1, versionCode);
		b.a(parcel, 2, southwest, flags, false);
		b.a(parcel, 3, northeast, flags, false);
		b.H(parcel, position);
	}
}
