// Stand-in for TeeChart's Series: the points (X, Y and an optional label) of one plotted series,
// its colour and vertical axis, its pixel positions in the chart, and its click listeners.
package com.steema.teechart.styles;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.steema.teechart.Chart;
import com.steema.teechart.DateTime;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.events.SeriesMouseEvent;
import com.steema.teechart.events.SeriesMouseListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Series {

	/** Extra pixels around a point's mark within which a touch still hits the point. */
	static final int TOUCH_TOLERANCE = 6;

	protected final Chart chart;
	private final ValueList xValues = new ValueList(ValueListOrder.ASCENDING);
	private final ValueList yValues = new ValueList(ValueListOrder.NONE);
	private final List<String> labels = new ArrayList<String>();
	private final List<SeriesMouseListener> mouseListeners = new ArrayList<SeriesMouseListener>();
	private Color color = new Color(android.graphics.Color.RED);
	private VerticalAxis verticalAxis = VerticalAxis.LEFT;
	private final ChartPen linePen = new ChartPen(color);

	protected Series(Chart chart) {
		this.chart = chart;
	}

	/**
	 * Creates a series of the given class for the chart; it is shown once added to the chart.
	 * 
	 * @param function the class of a function computing the series from another one; none here
	 */
	public static Series createNewSeries(Chart chart, Class<? extends Series> type, Class<?> function) {
		try {
			return type.getConstructor(Chart.class).newInstance(chart);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot create a series of " + type, e);
		}
	}

	public ValueList getXValues() {
		return xValues;
	}

	public Color getColor() {
		return color;
	}

	public ChartPen getLinePen() {
		return linePen;
	}

	/** Sets the colour of the series and of its line. */
	public void setColor(Color color) {
		this.color = color;
		linePen.setColor(color);
	}

	public VerticalAxis getVerticalAxis() {
		return verticalAxis;
	}

	public void setVerticalAxis(VerticalAxis verticalAxis) {
		this.verticalAxis = verticalAxis;
	}

	public int add(DateTime x, double y) {
		return add(x, y, null);
	}

	/** Adds a point, in X order unless the X values are unordered, and returns its index. */
	public int add(DateTime x, double y, String label) {
		int index = xValues.insertionIndex(x.toDouble());
		xValues.insert(index, x.toDouble());
		yValues.insert(index, y);
		labels.add(index, label);
		valuesChanged();
		return index;
	}

	public void delete(int index) {
		xValues.remove(index);
		yValues.remove(index);
		labels.remove(index);
		valuesChanged();
	}

	public void clear() {
		xValues.clear();
		yValues.clear();
		labels.clear();
		valuesChanged();
	}

	public int getCount() {
		return xValues.count();
	}

	public SeriesXYPoint getPoint(int index) {
		return new SeriesXYPoint(xValues.get(index), yValues.get(index));
	}

	/** The label given with a point, or null. */
	public String getLabel(int index) {
		return labels.get(index);
	}

	/** The lowest Y value, or 0 when the series is empty. */
	public double getMinYValue() {
		return yValues.getMinimum();
	}

	/** The highest Y value, or 0 when the series is empty. */
	public double getMaxYValue() {
		return yValues.getMaximum();
	}

	public double getMinXValue() {
		return xValues.getMinimum();
	}

	public double getMaxXValue() {
		return xValues.getMaximum();
	}

	public void addSeriesMouseListener(SeriesMouseListener listener) {
		mouseListeners.add(listener);
	}

	public boolean hasSeriesMouseListeners() {
		return !mouseListeners.isEmpty();
	}

	/** Tells the listeners that a point of this series was touched. */
	public void fireSeriesClicked(SeriesMouseEvent event) {
		for (SeriesMouseListener listener : new ArrayList<SeriesMouseListener>(mouseListeners)) {
			listener.seriesClicked(event);
		}
	}

	/** The x pixel, in the chart view, of a point. */
	public int calcXPos(int index) {
		return xPos(index, chart.getChartRect());
	}

	/** The y pixel, in the chart view, of a point. */
	public int calcYPos(int index) {
		return yPos(index, chart.getChartRect());
	}

	/** The x pixel of a point in the given chart area. */
	protected int xPos(int index, RectF area) {
		return Math.round(chart.getAxes().getBottom().calcPosValue(xValues.get(index), area));
	}

	/** The y pixel of a point in the given chart area. */
	protected int yPos(int index, RectF area) {
		return Math.round(getVertAxis().calcPosValue(yValues.get(index), area));
	}

	/** The axis giving this series its Y scale. */
	public Axis getVertAxis() {
		return verticalAxis == VerticalAxis.RIGHT ? chart.getAxes().getRight() : chart.getAxes().getLeft();
	}

	/** The index of the point whose mark holds the pixel, the nearest one first, or -1. */
	public int clickedPointIndex(float x, float y) {
		int found = -1;
		double best = Double.MAX_VALUE;
		int radius = getTouchRadius();
		RectF area = chart.getChartRect();
		for (int i = 0; i < getCount(); i++) {
			double distance = Math.hypot(xPos(i, area) - x, yPos(i, area) - y);
			if (distance <= radius && distance < best) {
				best = distance;
				found = i;
			}
		}
		return found;
	}

	/** How far from a point, in pixels, a touch hits it. */
	protected int getTouchRadius() {
		return TOUCH_TOLERANCE;
	}

	/** Called after points were added or removed. */
	protected void valuesChanged() {
	}

	/** Draws the series inside the chart area. */
	public void draw(Canvas canvas, RectF area) {
		if (getCount() < 2 || !linePen.getVisible()) {
			return;
		}
		Path path = new Path();
		for (int i = 0; i < getCount(); i++) {
			if (i == 0) {
				path.moveTo(xPos(i, area), yPos(i, area));
			} else {
				path.lineTo(xPos(i, area), yPos(i, area));
			}
		}
		canvas.drawPath(path, linePen.toPaint());
	}
}
