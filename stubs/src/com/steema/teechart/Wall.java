// Stand-in for TeeChart's Wall: the area behind the plotted series, filled with a colour.
package com.steema.teechart;

import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;

public class Wall {

	private Color color;
	private final Gradient gradient = new Gradient();

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Gradient getGradient() {
		return gradient;
	}
}
