// Stand-in for TeeChart's TChart: an Android View holding a chart (series of points, axes with
// labels, colour bands, header and legend) and drawing it plainly on its Canvas. A touch lifted
// on a point raises the SeriesMouseListener events of that point's series.
package com.steema.teechart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.steema.teechart.axis.Axes;
import com.steema.teechart.styles.Series;

import java.util.List;

public class TChart extends View {

	private final Chart chart = new Chart(this);

	public TChart(Context context) {
		super(context);
	}

	public TChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Chart getChart() {
		return chart;
	}

	public Panel getPanel() {
		return chart.getPanel();
	}

	public Aspect getAspect() {
		return chart.getAspect();
	}

	public Axes getAxes() {
		return chart.getAxes();
	}

	public Header getHeader() {
		return chart.getHeader();
	}

	public Legend getLegend() {
		return chart.getLegend();
	}

	public Walls getWalls() {
		return chart.getWalls();
	}

	public void addSeries(Series series) {
		chart.addSeries(series);
	}

	/** The series shown, in the order they were added. */
	public List<Series> getSeries() {
		return chart.getSeries();
	}

	/** The series at the index, or null when there is none. */
	public Series getSeries(int index) {
		List<Series> all = chart.getSeries();
		return index >= 0 && index < all.size() ? all.get(index) : null;
	}

	public void removeAllSeries() {
		chart.removeAllSeries();
	}

	/** Draws the chart again with its current contents. */
	public void refreshControl() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		chart.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!chart.listensToTouches()) {
			return super.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			chart.clickAt(event.getX(), event.getY());
		}
		return true;
	}
}
