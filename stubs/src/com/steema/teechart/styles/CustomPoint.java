// Stand-in for TeeChart's CustomPoint: a series that draws a mark (its pointer) at each point.
package com.steema.teechart.styles;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.steema.teechart.Chart;

public abstract class CustomPoint extends Series {

	private final SeriesPointer pointer = new SeriesPointer();

	protected CustomPoint(Chart chart) {
		super(chart);
	}

	public SeriesPointer getPointer() {
		return pointer;
	}

	@Override
	protected int getTouchRadius() {
		int mark = pointer.getVisible() ? Math.max(pointer.getHorizSize(), pointer.getVertSize()) : 0;
		return mark + TOUCH_TOLERANCE;
	}

	/** Draws the line, then the marks over it. */
	@Override
	public void draw(Canvas canvas, RectF area) {
		super.draw(canvas, area);
		if (pointer.getVisible()) {
			for (int i = 0; i < getCount(); i++) {
				pointer.draw(canvas, xPos(i, area), yPos(i, area), getColor());
			}
		}
	}
}
