// Stand-in for TeeChart's AxisLabelAlign: on which side of its axis line the labels are drawn.
package com.steema.teechart.axis;

public enum AxisLabelAlign {
	/** Outside the chart area (the usual side). */
	DEFAULT,
	/** Inside the chart area, on the other side of the axis line. */
	OPPOSITE
}
