// Stand-in for TeeChart's SeriesXYPoint: the X and Y values of one point of a series.
package com.steema.teechart.styles;

public class SeriesXYPoint {

	private final double x;
	private final double y;

	SeriesXYPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
