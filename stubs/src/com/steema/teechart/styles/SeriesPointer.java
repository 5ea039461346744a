// Stand-in for TeeChart's SeriesPointer: the mark drawn at each point of a series.
package com.steema.teechart.styles;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;

public class SeriesPointer {

	private boolean visible;
	/** Half the width and half the height of the mark, in pixels. */
	private int horizSize = 4;
	private int vertSize = 4;
	private Color color;
	private final ChartPen pen = new ChartPen(new Color(android.graphics.Color.BLACK));
	private PointerStyle style = PointerStyle.RECTANGLE;

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getHorizSize() {
		return horizSize;
	}

	public void setHorizSize(int horizSize) {
		this.horizSize = horizSize;
	}

	public int getVertSize() {
		return vertSize;
	}

	public void setVertSize(int vertSize) {
		this.vertSize = vertSize;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public ChartPen getPen() {
		return pen;
	}

	public void setStyle(PointerStyle style) {
		this.style = style;
	}

	/** Draws the mark centred on a point, filled with its colour (or the series') and outlined. */
	void draw(Canvas canvas, float x, float y, Color seriesColor) {
		Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
		fill.setStyle(Paint.Style.FILL);
		fill.setColor((color != null ? color : seriesColor).getRGB());
		if (style == PointerStyle.CIRCLE) {
			canvas.drawOval(x - horizSize, y - vertSize, x + horizSize, y + vertSize, fill);
			if (pen.getVisible()) {
				canvas.drawOval(x - horizSize, y - vertSize, x + horizSize, y + vertSize, pen.toPaint());
			}
		} else {
			canvas.drawRect(x - horizSize, y - vertSize, x + horizSize, y + vertSize, fill);
			if (pen.getVisible()) {
				canvas.drawRect(x - horizSize, y - vertSize, x + horizSize, y + vertSize, pen.toPaint());
			}
		}
	}
}
