// Stand-in for Play Services' maps PolygonOptions: a polygon to draw on a map; a() is the version
// and b() the holes (each a list of points).
package com.google.android.gms.maps.model;

import java.util.List;

public class PolygonOptions {

	private final int versionCode = 1;
	private final List<LatLng> points;
	private final List<List<LatLng>> holes;
	private final float strokeWidth;
	private final int strokeColor;
	private final int fillColor;
	private final float zIndex;
	private final boolean visible;
	private final boolean geodesic;

	public PolygonOptions(List<LatLng> points, List<List<LatLng>> holes, float strokeWidth, int strokeColor,
			int fillColor, float zIndex, boolean visible, boolean geodesic) {
		this.points = points;
		this.holes = holes;
		this.strokeWidth = strokeWidth;
		this.strokeColor = strokeColor;
		this.fillColor = fillColor;
		this.zIndex = zIndex;
		this.visible = visible;
		this.geodesic = geodesic;
	}

	/** The version of the parcelled form. */
	public int a() {
		return versionCode;
	}

	/** The holes cut in the polygon. */
	public List<List<LatLng>> b() {
		return holes;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public int getFillColor() {
		return fillColor;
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
