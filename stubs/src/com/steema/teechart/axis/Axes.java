// Stand-in for TeeChart's Axes: the four axes around the chart area.
package com.steema.teechart.axis;

public class Axes {

	private final Axis left = new Axis(false, false);
	private final Axis right = new Axis(false, true);
	private final Axis top = new Axis(true, true);
	private final Axis bottom = new Axis(true, false);

	public Axis getLeft() {
		return left;
	}

	public Axis getRight() {
		return right;
	}

	public Axis getTop() {
		return top;
	}

	public Axis getBottom() {
		return bottom;
	}
}
