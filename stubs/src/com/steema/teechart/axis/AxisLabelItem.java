// Stand-in for TeeChart's AxisLabelItem: a custom label, its text at a value of the axis.
package com.steema.teechart.axis;

import com.steema.teechart.drawing.ChartFont;

public class AxisLabelItem {

	private final double value;
	private final String text;
	private final ChartFont font = new ChartFont();

	AxisLabelItem(double value, String text) {
		this.value = value;
		this.text = text;
	}

	public double getValue() {
		return value;
	}

	public String getText() {
		return text;
	}

	public ChartFont getFont() {
		return font;
	}
}
