// Stand-in for TeeChart's chart model behind a TChart view: its series, tools, axes, panel,
// walls, header and legend, the area where series are plotted, and the drawing of them (not of
// the header and legend, which the app's charts hide).
package com.steema.teechart;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.steema.teechart.axis.Axes;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.events.FrameworkMouseEvent;
import com.steema.teechart.events.SeriesMouseEvent;
import com.steema.teechart.styles.Series;
import com.steema.teechart.styles.VerticalAxis;
import com.steema.teechart.tools.Tool;
import com.steema.teechart.tools.ToolsCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Chart {

	private final TChart view;
	private final List<Series> series = new ArrayList<Series>();
	private final ToolsCollection tools = new ToolsCollection();
	private final Axes axes = new Axes();
	private final Panel panel = new Panel();
	private final Aspect aspect = new Aspect();
	private final Walls walls = new Walls();
	private final Header header = new Header();
	private final Legend legend = new Legend();

	Chart(TChart view) {
		this.view = view;
	}

	public ToolsCollection getTools() {
		return tools;
	}

	public Axes getAxes() {
		return axes;
	}

	Panel getPanel() {
		return panel;
	}

	Aspect getAspect() {
		return aspect;
	}

	Walls getWalls() {
		return walls;
	}

	Header getHeader() {
		return header;
	}

	Legend getLegend() {
		return legend;
	}

	void addSeries(Series added) {
		series.add(added);
	}

	List<Series> getSeries() {
		return Collections.unmodifiableList(series);
	}

	void removeAllSeries() {
		series.clear();
	}

	/** Asks the view for a new drawing; safe from any thread. */
	public void repaint() {
		view.postInvalidate();
	}

	/** Whether an axis is drawn: left and bottom always, right and top when a series uses them. */
	private boolean isShown(Axis axis) {
		if (!axis.getVisible()) {
			return false;
		}
		if (axis == axes.getLeft() || axis == axes.getBottom()) {
			return true;
		}
		for (Series s : series) {
			if (axis == axes.getRight() && s.getVerticalAxis() == VerticalAxis.RIGHT) {
				return true;
			}
		}
		return false;
	}

	/** Sets the range of each automatic axis from the values of the series drawn on it. */
	private void adjustAxes() {
		double[] left = { Double.MAX_VALUE, -Double.MAX_VALUE };
		double[] right = { Double.MAX_VALUE, -Double.MAX_VALUE };
		double[] horizontal = { Double.MAX_VALUE, -Double.MAX_VALUE };
		boolean dateTime = false;
		for (Series s : series) {
			if (s.getCount() == 0) {
				continue;
			}
			double[] vertical = s.getVerticalAxis() == VerticalAxis.RIGHT ? right : left;
			vertical[0] = Math.min(vertical[0], s.getMinYValue());
			vertical[1] = Math.max(vertical[1], s.getMaxYValue());
			horizontal[0] = Math.min(horizontal[0], s.getMinXValue());
			horizontal[1] = Math.max(horizontal[1], s.getMaxXValue());
			dateTime |= s.getXValues().getDateTime();
		}
		axes.getLeft().adjustRange(left[0], left[1]);
		axes.getRight().adjustRange(right[0], right[1]);
		axes.getBottom().adjustRange(horizontal[0], horizontal[1]);
		axes.getTop().adjustRange(horizontal[0], horizontal[1]);
		axes.getBottom().setDateTime(dateTime);
		axes.getTop().setDateTime(dateTime);
	}

	/** The area, in view pixels, where the series are plotted, inside margins and axes. */
	public RectF getChartRect() {
		adjustAxes();
		float width = view.getWidth();
		float height = view.getHeight();
		float left = (float) (width * panel.getMarginLeft() / 100);
		float right = width - (float) (width * panel.getMarginRight() / 100);
		float top = (float) (height * panel.getMarginTop() / 100);
		float bottom = height - (float) (height * panel.getMarginBottom() / 100);
		left += isShown(axes.getLeft()) ? axes.getLeft().getSize() : 0;
		right -= isShown(axes.getRight()) ? axes.getRight().getSize() : 0;
		top += isShown(axes.getTop()) ? axes.getTop().getSize() : 0;
		bottom -= isShown(axes.getBottom()) ? axes.getBottom().getSize() : 0;
		return new RectF(left, top, Math.max(left, right), Math.max(top, bottom));
	}

	/** Draws the panel, wall, tools, axes and series, back to front. */
	void draw(Canvas canvas) {
		RectF area = getChartRect();
		ChartBrush background = panel.getBackground();
		if (background != null) {
			float round = panel.getBorderRound();
			canvas.drawRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight()), round, round, background.toPaint());
		}
		drawWall(canvas, area);
		drawTools(canvas, area, true);
		for (Axis axis : new Axis[] { axes.getLeft(), axes.getRight(), axes.getTop(), axes.getBottom() }) {
			if (isShown(axis)) {
				axis.draw(canvas, area);
			}
		}
		canvas.save();
		canvas.clipRect(area);
		for (Series s : series) {
			s.draw(canvas, area);
		}
		canvas.restore();
		drawTools(canvas, area, false);
	}

	private void drawWall(Canvas canvas, RectF area) {
		Wall back = walls.getBack();
		if (back.getColor() == null) {
			return;
		}
		Paint paint = new Paint();
		paint.setColor(back.getColor().getRGB());
		if (back.getGradient().getVisible()) {
			paint.setShader(new LinearGradient(0, area.top, 0, area.bottom, android.graphics.Color.WHITE,
					back.getColor().getRGB(), Shader.TileMode.CLAMP));
		}
		canvas.drawRect(area, paint);
	}

	private void drawTools(Canvas canvas, RectF area, boolean behind) {
		for (Tool tool : tools) {
			if (tool.getDrawBehind() == behind) {
				tool.draw(canvas, area);
			}
		}
	}

	/**
	 * Tells the listeners of the topmost series with a point under the pixel that this point was
	 * clicked.
	 * 
	 * @return true when a series took the click
	 */
	boolean clickAt(float x, float y) {
		for (int i = series.size() - 1; i >= 0; i--) {
			Series s = series.get(i);
			if (!s.hasSeriesMouseListeners()) {
				continue;
			}
			int index = s.clickedPointIndex(x, y);
			if (index >= 0) {
				FrameworkMouseEvent mouse = new FrameworkMouseEvent(FrameworkMouseEvent.BUTTON1,
						FrameworkMouseEvent.CLICKED, Math.round(x), Math.round(y));
				s.fireSeriesClicked(new SeriesMouseEvent(s, index, mouse));
				return true;
			}
		}
		return false;
	}

	/** Whether a touch can reach a series listener. */
	boolean listensToTouches() {
		for (Series s : series) {
			if (s.hasSeriesMouseListeners()) {
				return true;
			}
		}
		return false;
	}
}
