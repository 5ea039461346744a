// Stand-in for Play Services' maps VisibleRegion, with its obfuscated members: a() is the version,
// a to d the near-left, near-right, far-left and far-right corners, e the bounds.
package com.google.android.gms.maps.model;

public class VisibleRegion {

	private final int versionCode = 1;
	public final LatLng a;
	public final LatLng b;
	public final LatLng c;
	public final LatLng d;
	public final LatLngBounds e;

	public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight, LatLngBounds bounds) {
		this.a = nearLeft;
		this.b = nearRight;
		this.c = farLeft;
		this.d = farRight;
		this.e = bounds;
	}

	/** The version of the parcelled form. */
	public int a() {
		return versionCode;
	}
}
