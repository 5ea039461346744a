// Stand-in for Play Services' maps PolylineOptions: a line to draw on a map; a() is the version.
package com.google.android.gms.maps.model;

import java.util.List;

public class PolylineOptions {

	private final int versionCode = 1;
	private final List<LatLng> points;
	private final float width;
	private final int color;
	private final float zIndex;
	private final boolean visible;
	private final boolean geodesic;

	public PolylineOptions(List<LatLng> points, float width, int color, float zIndex, boolean visible,
			boolean geodesic) {
		this.points = points;
		this.width = width;
		this.color = color;
		this.zIndex = zIndex;
		this.visible = visible;
		this.geodesic = geodesic;
	}

	/** The version of the parcelled form. */
	public int a() {
		return versionCode;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}

	public float getZIndex() {
		return zIndex;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isGeodesic() {
		return geodesic;
	}
}
