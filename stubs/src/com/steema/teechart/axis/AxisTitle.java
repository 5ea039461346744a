// Stand-in for TeeChart's AxisTitle: the text written along an axis.
package com.steema.teechart.axis;

import com.steema.teechart.drawing.ChartFont;

public class AxisTitle {

	private String text = "";
	private final ChartFont font = new ChartFont();

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public ChartFont getFont() {
		return font;
	}
}
