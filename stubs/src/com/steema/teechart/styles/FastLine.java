// Stand-in for TeeChart's FastLine: a series drawn as a plain line, without marks, that can
// repaint the chart on each change.
package com.steema.teechart.styles;

import com.steema.teechart.Chart;

public class FastLine extends Series {

	private boolean autoRepaint;

	public FastLine(Chart chart) {
		super(chart);
	}

	/** When true, each added or removed point repaints the chart. */
	public void setAutoRepaint(boolean autoRepaint) {
		this.autoRepaint = autoRepaint;
	}

	@Override
	protected void valuesChanged() {
		if (autoRepaint) {
			chart.repaint();
		}
	}
}
