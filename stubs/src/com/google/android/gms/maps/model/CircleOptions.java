// Stand-in for Play Services' maps CircleOptions: a circle to draw on a map; a() is the version.
package com.google.android.gms.maps.model;

public class CircleOptions {

	private final int versionCode = 1;
	private final LatLng center;
	private final double radius;
	private final float strokeWidth;
	private final int strokeColor;
	private final int fillColor;
	private final float zIndex;
	private final boolean visible;

	public CircleOptions(LatLng center, double radius, float strokeWidth, int strokeColor, int fillColor,
			float zIndex, boolean visible) {
		this.center = center;
		this.radius = radius;
		this.strokeWidth = strokeWidth;
		this.strokeColor = strokeColor;
		this.fillColor = fillColor;
		this.zIndex = zIndex;
		this.visible = visible;
	}

	/** The version of the parcelled form. */
	public int a() {
		return versionCode;
	}

	public LatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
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
}
