// Stand-in for TeeChart's Axis: one side of the chart, with its range (automatic from the series
// or set), its line, ticks, grid, labels and title, and the conversion from values to pixels.
package com.steema.teechart.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.steema.teechart.DateTime;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Axis {

	/** Length in pixels of the outer and inner ticks. */
	static final int TICK_LENGTH = 4;
	/** Most automatic labels an axis shows; a smaller increment is widened to keep under it. */
	static final int MAX_AUTOMATIC_LABELS = 20;

	private final boolean horizontal;
	private final boolean otherSide;
	private final AxisTitle title = new AxisTitle();
	private final AxisLabels labels = new AxisLabels();
	private final ChartPen axisPen = new ChartPen(new Color(android.graphics.Color.BLACK));
	private final ChartPen ticks = new ChartPen(new Color(android.graphics.Color.DKGRAY));
	private final ChartPen minorTicks = new ChartPen(new Color(android.graphics.Color.DKGRAY));
	private final ChartPen ticksInner = new ChartPen(new Color(android.graphics.Color.DKGRAY));
	private final ChartPen grid = new ChartPen(new Color(android.graphics.Color.LTGRAY));
	private boolean visible = true;
	private boolean automatic = true;
	private double minimum;
	private double maximum;
	private double increment;
	/** Whether the values on this axis are epoch milliseconds, set by the chart from its series. */
	private boolean dateTime;

	/**
	 * @param horizontal true for the top and bottom axes
	 * @param otherSide true for the right and top axes
	 */
	public Axis(boolean horizontal, boolean otherSide) {
		this.horizontal = horizontal;
		this.otherSide = otherSide;
		ticksInner.setVisible(false);
	}

	public AxisTitle getTitle() {
		return title;
	}

	public AxisLabels getLabels() {
		return labels;
	}

	public ChartPen getAxisPen() {
		return axisPen;
	}

	public ChartPen getTicks() {
		return ticks;
	}

	public ChartPen getMinorTicks() {
		return minorTicks;
	}

	public ChartPen getTicksInner() {
		return ticksInner;
	}

	public ChartPen getGrid() {
		return grid;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** While automatic, the range follows the values of the series on this axis. */
	public void setAutomatic(boolean automatic) {
		this.automatic = automatic;
	}

	public void setMinMax(double minimum, double maximum) {
		this.automatic = false;
		this.minimum = minimum;
		this.maximum = maximum;
	}

	public void setMinMax(DateTime minimum, DateTime maximum) {
		setMinMax(minimum.toDouble(), maximum.toDouble());
	}

	/** The step between automatic labels, in axis values; 0 lets the axis choose. */
	public void setIncrement(double increment) {
		this.increment = increment;
	}

	public boolean isHorizontal() {
		return horizontal;
	}

	public void setDateTime(boolean dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * Sets the range that an automatic axis shows, from the lowest and highest value of its series;
	 * a set range is kept. An empty or flat range is widened by one on each side.
	 */
	public void adjustRange(double lowest, double highest) {
		if (!automatic) {
			return;
		}
		if (lowest > highest) {
			lowest = 0;
			highest = 0;
		}
		if (lowest == highest) {
			lowest -= 1;
			highest += 1;
		}
		minimum = lowest;
		maximum = highest;
	}

	public double getMinimum() {
		return minimum;
	}

	public double getMaximum() {
		return maximum;
	}

	/** The pixel position of a value inside the given chart area (x for horizontal axes, y else). */
	public float calcPosValue(double value, RectF area) {
		double span = maximum - minimum;
		double ratio = span == 0 ? 0 : (value - minimum) / span;
		if (horizontal) {
			return (float) (area.left + ratio * area.width());
		}
		return (float) (area.bottom - ratio * area.height());
	}

	/** The labels to draw: the custom items when there are any, else values at each increment. */
	List<AxisLabelItem> visibleLabels() {
		List<AxisLabelItem> result = new ArrayList<AxisLabelItem>();
		if (labels.getItems().size() > 0) {
			for (AxisLabelItem item : labels.getItems()) {
				if (item.getValue() >= minimum && item.getValue() <= maximum) {
					result.add(item);
				}
			}
			return result;
		}
		double span = maximum - minimum;
		if (span <= 0) {
			return result;
		}
		double step = increment;
		if (step <= 0 || span / step > MAX_AUTOMATIC_LABELS) {
			step = niceStep(span / 5);
		}
		double first = Math.ceil(minimum / step) * step;
		for (double value = first; value <= maximum + step / 1000; value += step) {
			AxisLabelItem item = new AxisLabelItem(value, format(value));
			result.add(item);
		}
		return result;
	}

	private static double niceStep(double rough) {
		double power = Math.pow(10, Math.floor(Math.log10(rough)));
		double fraction = rough / power;
		double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
		return nice * power;
	}

	private String format(double value) {
		if (dateTime) {
			return new SimpleDateFormat(labels.getDateTimeFormat()).format(new Date((long) value));
		}
		return new DecimalFormat("0.##").format(value);
	}

	/** Room in pixels that the labels and title need outside the chart area. */
	public float getSize() {
		if (!visible) {
			return 0;
		}
		Paint paint = labels.getFont().toPaint();
		float size = TICK_LENGTH + 2;
		if (labels.getAlign() != AxisLabelAlign.OPPOSITE) {
			float labelSize = 0;
			for (AxisLabelItem item : visibleLabels()) {
				String[] lines = item.getText().split("\n");
				for (String line : lines) {
					labelSize = Math.max(labelSize, horizontal ? paint.getTextSize() * lines.length : paint.measureText(line));
				}
			}
			size += labelSize;
		}
		if (title.getText() != null && title.getText().length() > 0) {
			size += title.getFont().toPaint().getTextSize() + 2;
		}
		return size;
	}

	/** Draws the grid, line, ticks, labels and title of this axis along the chart area. */
	public void draw(Canvas canvas, RectF area) {
		if (!visible) {
			return;
		}
		float edge = horizontal ? (otherSide ? area.top : area.bottom) : (otherSide ? area.right : area.left);
		// Outward is the direction away from the chart area.
		int outward = otherSide ? (horizontal ? -1 : 1) : (horizontal ? 1 : -1);
		List<AxisLabelItem> items = visibleLabels();
		Paint gridPaint = grid.toPaint();
		float previous = Float.NaN;
		for (AxisLabelItem item : items) {
			float pos = calcPosValue(item.getValue(), area);
			if (grid.getVisible()) {
				line(canvas, pos, horizontal ? area.top : area.left, horizontal ? area.bottom : area.right, gridPaint);
			}
			if (ticks.getVisible()) {
				line(canvas, pos, edge, edge + outward * TICK_LENGTH, ticks.toPaint());
			}
			if (ticksInner.getVisible()) {
				line(canvas, pos, edge, edge - outward * TICK_LENGTH, ticksInner.toPaint());
			}
			if (minorTicks.getVisible() && !Float.isNaN(previous)) {
				for (int i = 1; i <= 3; i++) {
					float minor = previous + (pos - previous) * i / 4;
					line(canvas, minor, edge, edge + outward * TICK_LENGTH / 2f, minorTicks.toPaint());
				}
			}
			previous = pos;
			drawLabel(canvas, item, pos, edge, outward);
		}
		if (axisPen.getVisible()) {
			if (horizontal) {
				canvas.drawLine(area.left, edge, area.right, edge, axisPen.toPaint());
			} else {
				canvas.drawLine(edge, area.top, edge, area.bottom, axisPen.toPaint());
			}
		}
		drawTitle(canvas, area, edge, outward);
	}

	private void line(Canvas canvas, float pos, float from, float to, Paint paint) {
		if (horizontal) {
			canvas.drawLine(pos, from, pos, to, paint);
		} else {
			canvas.drawLine(from, pos, to, pos, paint);
		}
	}

	private void drawLabel(Canvas canvas, AxisLabelItem item, float pos, float edge, int outward) {
		// An item whose font has no colour of its own is drawn with the axis' label font.
		Paint paint = item.getFont().hasColor() ? item.getFont().toPaint() : labels.getFont().toPaint();
		int side = labels.getAlign() == AxisLabelAlign.OPPOSITE ? -outward : outward;
		String[] lines = item.getText().split("\n");
		float lineHeight = paint.getTextSize();
		for (int i = 0; i < lines.length; i++) {
			if (horizontal) {
				paint.setTextAlign(Paint.Align.CENTER);
				float y = side > 0 ? edge + TICK_LENGTH + lineHeight * (i + 1) : edge - TICK_LENGTH - lineHeight * (lines.length - 1 - i) - 2;
				canvas.drawText(lines[i], pos, y, paint);
			} else {
				paint.setTextAlign(side > 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
				float x = edge + side * (TICK_LENGTH + 2);
				canvas.drawText(lines[i], x, pos + lineHeight / 3 + lineHeight * (i - (lines.length - 1) / 2f), paint);
			}
		}
	}

	private void drawTitle(Canvas canvas, RectF area, float edge, int outward) {
		String text = title.getText();
		if (text == null || text.length() == 0) {
			return;
		}
		Paint paint = title.getFont().toPaint();
		paint.setTextAlign(Paint.Align.CENTER);
		float distance = getSize() - 2;
		if (horizontal) {
			canvas.drawText(text, area.centerX(), edge + outward * distance + (outward > 0 ? 0 : paint.getTextSize()), paint);
		} else {
			float x = edge + outward * distance + (outward > 0 ? 0 : paint.getTextSize());
			canvas.save();
			canvas.rotate(-90, x, area.centerY());
			canvas.drawText(text, x, area.centerY(), paint);
			canvas.restore();
		}
	}
}
