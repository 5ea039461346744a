// Stand-in for TeeChart's Tool: something a chart draws besides its series, behind or over them.
package com.steema.teechart.tools;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.steema.teechart.Chart;

public abstract class Tool {

	protected final Chart chart;
	private boolean drawBehind;

	protected Tool(Chart chart) {
		this.chart = chart;
	}

	public boolean getDrawBehind() {
		return drawBehind;
	}

	/** When true, the tool is drawn before the axes and series, else after them. */
	public void setDrawBehind(boolean drawBehind) {
		this.drawBehind = drawBehind;
	}

	/** Draws the tool in the chart area. */
	public abstract void draw(Canvas canvas, RectF area);
}
