// Stand-in for TeeChart's ChartBrush: the fill colour of an area, with a transparency.
package com.steema.teechart.drawing;

import android.graphics.Paint;

public class ChartBrush {

	private Color color;
	/** Percent: 0 is opaque, 100 is invisible. */
	private int transparency;

	public ChartBrush(Color color) {
		this.color = color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	/** A fill paint for this brush. */
	public Paint toPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color.withTransparency(transparency));
		return paint;
	}
}
