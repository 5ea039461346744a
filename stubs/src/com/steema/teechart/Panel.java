// Stand-in for TeeChart's Panel: the chart's background and its margins (in percent of the view).
package com.steema.teechart;

import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.Color;

public class Panel {

	private int borderRound;
	private boolean transparent;
	private int transparency;
	private double marginLeft = 3;
	private double marginRight = 3;
	private double marginTop = 4;
	private double marginBottom = 4;

	public void setBorderRound(int borderRound) {
		this.borderRound = borderRound;
	}

	public int getBorderRound() {
		return borderRound;
	}

	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	/** The background fill, or null when the panel is not painted. */
	ChartBrush getBackground() {
		if (transparent || transparency >= 100) {
			return null;
		}
		// The fill is always white in this stub, unlike TeeChart, whose panel colour can be set.
		ChartBrush brush = new ChartBrush(new Color(android.graphics.Color.WHITE));
		brush.setTransparency(transparency);
		return brush;
	}

	public void setMarginLeft(double marginLeft) {
		this.marginLeft = marginLeft;
	}

	public void setMarginRight(double marginRight) {
		this.marginRight = marginRight;
	}

	public void setMarginTop(double marginTop) {
		this.marginTop = marginTop;
	}

	public void setMarginBottom(double marginBottom) {
		this.marginBottom = marginBottom;
	}

	double getMarginLeft() {
		return marginLeft;
	}

	double getMarginRight() {
		return marginRight;
	}

	double getMarginTop() {
		return marginTop;
	}

	double getMarginBottom() {
		return marginBottom;
	}
}
