// Stand-in for Play Services' maps CameraPosition, with its obfuscated members: a() is the version,
// a_3 the target, b the zoom, c the tilt and d the bearing. It parcels itself through
// unnamed.CameraPositionCreator.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CameraPositionCreator;

public class CameraPosition implements Parcelable {

	private final int versionCode = 1;
	public final LatLng a_3;
	public final float b;
	public final float c;
	public final float d;

	public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
		this.a_3 = target;
		this.b = zoom;
		this.c = tilt;
		this.d = bearing;
	}

	/** The version of the parcelled form. */
	public int a() {
		return versionCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		CameraPositionCreator.writeToParcel(this, parcel, flags);
	}
}
