// Stand-in for TeeChart's Line: a series drawn as a line joining its points, with marks.
package com.steema.teechart.styles;

import com.steema.teechart.Chart;

public class Line extends CustomPoint {

	public Line(Chart chart) {
		super(chart);
	}
}
