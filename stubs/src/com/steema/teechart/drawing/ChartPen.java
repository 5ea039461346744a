// Stand-in for TeeChart's ChartPen: colour, width and visibility of a drawn line.
package com.steema.teechart.drawing;

import android.graphics.Paint;

public class ChartPen {

	private Color color;
	private int width = 1;
	private boolean visible = true;
	private boolean defaultVisible = true;

	public ChartPen(Color color) {
		this.color = color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public boolean getVisible() {
		return visible && defaultVisible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** The visibility the pen falls back to; a pen is drawn only when both are true. */
	public void setDefaultVisible(boolean defaultVisible) {
		this.defaultVisible = defaultVisible;
	}

	/** A stroke paint for this pen. */
	public Paint toPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color.getRGB());
		paint.setStrokeWidth(width);
		return paint;
	}
}
