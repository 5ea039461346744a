// Stand-in for TeeChart's ColorBand: a band filled across the chart between two values of an
// axis, with a border and a line at each end.
package com.steema.teechart.tools;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.steema.teechart.Chart;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;

public class ColorBand extends Tool {

	private Axis axis;
	private double start;
	private double end;
	private final ChartPen pen = new ChartPen(new Color(android.graphics.Color.BLACK));
	private final ChartPen startLinePen = new ChartPen(new Color(android.graphics.Color.BLACK));
	private final ChartPen endLinePen = new ChartPen(new Color(android.graphics.Color.BLACK));
	private final ChartBrush brush = new ChartBrush(new Color(android.graphics.Color.WHITE));

	public ColorBand(Chart chart) {
		super(chart);
	}

	public void setAxis(Axis axis) {
		this.axis = axis;
	}

	public double getStart() {
		return start;
	}

	public void setStart(double start) {
		this.start = start;
	}

	public double getEnd() {
		return end;
	}

	public void setEnd(double end) {
		this.end = end;
	}

	public ChartPen getPen() {
		return pen;
	}

	public ChartPen getStartLinePen() {
		return startLinePen;
	}

	public ChartPen getEndLinePen() {
		return endLinePen;
	}

	public ChartBrush getBrush() {
		return brush;
	}

	/** Fills the band between start and end of its axis, cut to the chart area. */
	@Override
	public void draw(Canvas canvas, RectF area) {
		if (axis == null) {
			return;
		}
		float from = axis.calcPosValue(start, area);
		float to = axis.calcPosValue(end, area);
		RectF band = axis.isHorizontal()
				? new RectF(Math.min(from, to), area.top, Math.max(from, to), area.bottom)
				: new RectF(area.left, Math.min(from, to), area.right, Math.max(from, to));
		if (!band.intersect(area)) {
			return;
		}
		canvas.drawRect(band, brush.toPaint());
		if (pen.getVisible()) {
			canvas.drawRect(band, pen.toPaint());
		}
		drawEndLine(canvas, area, from, startLinePen);
		drawEndLine(canvas, area, to, endLinePen);
	}

	private void drawEndLine(Canvas canvas, RectF area, float position, ChartPen linePen) {
		boolean inside = axis.isHorizontal() ? position >= area.left && position <= area.right
				: position >= area.top && position <= area.bottom;
		if (!linePen.getVisible() || !inside) {
			return;
		}
		if (axis.isHorizontal()) {
			canvas.drawLine(position, area.top, position, area.bottom, linePen.toPaint());
		} else {
			canvas.drawLine(area.left, position, area.right, position, linePen.toPaint());
		}
	}
}
