// Stand-in for TeeChart's AxisLabels: font, side, date format and custom items of an axis' labels.
package com.steema.teechart.axis;

import com.steema.teechart.drawing.ChartFont;
import com.steema.teechart.drawing.Color;

public class AxisLabels {

	private final ChartFont font = new ChartFont();
	private final AxisLabelsItems items = new AxisLabelsItems();
	private AxisLabelAlign align = AxisLabelAlign.DEFAULT;
	private String dateTimeFormat = "dd/MM";

	public ChartFont getFont() {
		return font;
	}

	/** Sets the colour of the automatic labels' font. */
	public void setColor(Color color) {
		font.setColor(color);
	}

	public AxisLabelsItems getItems() {
		return items;
	}

	public AxisLabelAlign getAlign() {
		return align;
	}

	public void setAlign(AxisLabelAlign align) {
		this.align = align;
	}

	public String getDateTimeFormat() {
		return dateTimeFormat;
	}

	/** The SimpleDateFormat pattern of automatic labels on an axis of date-time values. */
	public void setDateTimeFormat(String dateTimeFormat) {
		this.dateTimeFormat = dateTimeFormat;
	}
}
