/*
 * Draws a live heart-rate line over time with optional coloured target-zone bands, scaled to a
 * maximum heart frequency. The constructor styles the panel and axes, then redrawScreen must run
 * to build the single line series, the bands and the axis range before values can be added. Live
 * values are added at once, while trimming to the ten-minute window and rescaling are posted as
 * Runnables to the view's UI thread. A history load sets the shared historicValuesAdded flag,
 * which drops live values until the posted history Runnable has replaced the series content and
 * cleared the flag.
 */
package com.aldebex.soldatro.fitboard.coach.chart;

import android.content.Context;
import android.content.res.Resources;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateScale;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.steema.teechart.DateTime;
import com.steema.teechart.TChart;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.styles.FastLine;
import com.steema.teechart.styles.Series;
import com.steema.teechart.styles.ValueListOrder;
import com.steema.teechart.tools.ColorBand;

import java.util.Date;
import java.util.List;

public class HeartRateHistoryChart extends TChart {

	private int panelMargin = 3;
	private Series series;
	private Color axisPenColor;
	private Color ticksInnerColor;
	private Color labelColor;
	private int lineWidth = 2;
	private int tickWidth = 1;
	private int fontSize = 12;
	private String timeFormat;
	private Resources resources;
	/**
	 * Null or non-positive means no target-zone bands are drawn; null also leaves the axis top at
	 * the default of 200.
	 */
	private Integer maxCoreFrequency;
	private List<HeartRateTargetZoneDTO> targetZones;
	/**
	 * While true, addHeartValue ignores incoming values; set by history loading and cleared by the
	 * history Runnable.
	 */
	private boolean historicValuesAdded = false;

	public HeartRateHistoryChart(Context context, Integer maxCoreFrequency) {
		super(context);
		this.maxCoreFrequency = maxCoreFrequency;
		initChart();
	}

	private void initChart() {
		resources = this.getResources();
		timeFormat = resources.getString(R.string.simpleHourMinuteSecondFormat);
		targetZones = new HeartRateScale().getTargetZones();

		getPanel().setBorderRound(7);
		getAspect().setView3D(false);
		getPanel().setTransparent(true);
		getPanel().setTransparency(100);
		getPanel().setMarginLeft(panelMargin);
		getPanel().setMarginRight(panelMargin);
		getPanel().setMarginTop(panelMargin);
		getPanel().setMarginBottom(panelMargin);
		this.axisPenColor = new Color(android.graphics.Color.parseColor(getResources()
				.getString(R.string.coreRealTimeHistoryChartAxisPenColor)));
		this.labelColor = new Color(android.graphics.Color.parseColor(getResources().getString(
				R.string.coreRealTimeHistoryChartAxisLabelColor)));
		this.ticksInnerColor = new Color(android.graphics.Color.parseColor(getResources()
				.getString(
						R.string.coreRealTimeHistoryChartAxisTicksInnerColor)));
		getAxes()
				.getLeft()
				.getTitle()
				.setText(
						resources
								.getString(R.string.corerealtimehistory_view_leftAxis_unitName));
		styleAxes();
		getHeader().setDefaultVisible(true);
		getHeader().setVisible(false);
		getLegend().setVisible(false);
		getLegend().setUseMaxWidth(true);

	}

	/**
	 * Each band is added to the chart's tools before it is configured; bands are bounded on the
	 * left axis by percentages of the maximum frequency.
	 */
	private void addTargetZoneBand(HeartRateTargetZoneDTO zoneDTO) {
		ColorBand band = new ColorBand(this.getChart());
		getChart().getTools().add(band);
		band.setAxis(getAxes().getLeft());

		if (maxCoreFrequency != null && maxCoreFrequency > 0) {
			// Integer arithmetic truncates; for example, with a maximum of 190, 60 percent gives
			// 114 and 70 percent gives 133. The band starts at the bottom percentage and ends at
			// the top one.
			int top = (maxCoreFrequency * zoneDTO.getIntensity()
					.getBottomPercentage()) / 100;
			int bottom = (maxCoreFrequency * zoneDTO.getIntensity()
					.getTopPercentage()) / 100;

			band.setStart(top);
			band.setEnd(bottom);
		}

		band.getPen().setColor(axisPenColor);
		band.getPen().setVisible(false);
		band.getEndLinePen().setVisible(false);
		band.getStartLinePen().setVisible(false);
		Color color = new Color(android.graphics.Color.parseColor(resources
				.getString(zoneDTO.getResourceColorStringId())));
		band.getBrush().setColor(color);
		// Half-transparent fill drawn behind the series keeps the heart-rate line visible over the
		// bands.
		band.getBrush().setTransparency(50);
		band.setDrawBehind(true);
	}

	private void trimOldValues(Date date, int value) {
		// Span in milliseconds from the oldest X value to the new date; for example, oldest point
		// at 12:00:00 and new point at 12:10:00 gives 600000, which reaches the window and drops
		// index 0.
		double seriesSize = date.getTime() - getSeries(0).getXValues().getFirst();

		if (seriesSize >= ChartHelper.maxWindowMillis) {
			// At most one point is removed per call, so the window shrinks by one point for each
			// new value.
			getSeries(0).delete(0);
		}
		this.refreshControl();

		// Rescaling follows the trim so the axis range reflects the points that remain.
		adjustAxis();
	}

	private void createLineSeries() {
		try {
			// If creation or configuration throws, the exception is only printed and the chart may
			// be left without a series.
			series = Series.createNewSeries(getChart(), FastLine.class, null);

			((FastLine) series).setAutoRepaint(true);

			series.getXValues().setDateTime(true);
			// Order NONE keeps points in insertion order instead of sorting them by time.
			series.getXValues().setOrder(ValueListOrder.NONE);
			series.getXValues().setOrder(ValueListOrder.NONE);
			Color color = new Color(android.graphics.Color.parseColor(getResources().getString(
					R.string.coreRealTimeHistoryChartMeasureLineColor)));
			series.setColor(color);
			addSeries(series);
			((FastLine) getSeries(0)).getLinePen().setWidth(lineWidth);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void styleAxes() {
		// Left Axis Styling
		getAxes().getLeft().getAxisPen().setColor(axisPenColor);
		getAxes().getLeft().getTicks().setColor(axisPenColor);
		getAxes().getLeft().getTicks().setWidth(tickWidth);
		getAxes().getLeft().getMinorTicks().setColor(axisPenColor);

		getAxes().getLeft().getTicksInner().setColor(this.ticksInnerColor);
		getAxes().getLeft().getTicksInner().setWidth(tickWidth);

		getAxes().getLeft().getAxisPen().setWidth(tickWidth);
		getAxes().getLeft().getAxisPen().setDefaultVisible(true);

		getAxes().getLeft().getLabels().getFont().setBold(true);
		getAxes().getLeft().getLabels().getFont().setColor(labelColor);
		getAxes().getLeft().getLabels().getFont().setSize(fontSize);

		getAxes().getLeft().getTitle().getFont().setBold(false);
		getAxes().getLeft().getTitle().getFont().setColor(labelColor);
		getAxes().getLeft().getTitle().getFont().setSize(fontSize);

		// Bottom Axis Styling
		getAxes().getBottom().getAxisPen().setColor(axisPenColor);
		getAxes().getBottom().getTicks().setColor(axisPenColor);
		getAxes().getBottom().getTicks().setWidth(tickWidth);

		getAxes().getBottom().getTicksInner().setColor(ticksInnerColor);
		getAxes().getBottom().getTicksInner().setWidth(tickWidth);

		getAxes().getBottom().getMinorTicks().setVisible(false);

		getAxes().getBottom().getAxisPen().setWidth(tickWidth);
		getAxes().getBottom().getAxisPen().setDefaultVisible(true);

		getAxes().getBottom().getLabels().getFont().setBold(false);
		getAxes().getBottom().getLabels().getFont().setColor(labelColor);
		getAxes().getBottom().getLabels().getFont().setSize(fontSize);

		// Top Axis Styling
		getAxes().getTop().getAxisPen().setColor(axisPenColor);
		getAxes().getTop().getTicks().setColor(axisPenColor);
		getAxes().getTop().getTicks().setWidth(tickWidth);
		getAxes().getTop().getMinorTicks().setColor(axisPenColor);

		getAxes().getTop().getTicksInner().setColor(ticksInnerColor);
		getAxes().getTop().getTicksInner().setWidth(tickWidth);

		getAxes().getTop().getLabels().getFont().setColor(labelColor);

		getAxes().getTop().getAxisPen().setWidth(tickWidth);

		getAxes().getTop().getAxisPen().setDefaultVisible(false);
		getAxes().getTop().getAxisPen().setVisible(false);

		// Right Axis Styling
		getAxes().getRight().getAxisPen().setColor(axisPenColor);
		getAxes().getRight().getTicks().setColor(axisPenColor);
		getAxes().getRight().getTicks().setWidth(tickWidth);
		getAxes().getRight().getMinorTicks().setColor(axisPenColor);

		getAxes().getRight().getTicksInner().setColor(ticksInnerColor);
		getAxes().getRight().getTicksInner().setWidth(tickWidth);

		getAxes().getRight().getLabels().setColor(labelColor);

		getAxes().getRight().getAxisPen().setWidth(tickWidth);

		getAxes().getRight().getAxisPen().setDefaultVisible(false);
	}

	public void addHeartValue(Date date, int value) {
		// Values arriving while a history load is pending are discarded, not queued.
		if (date != null && getSeries(0) != null && !historicValuesAdded) {
			// The point is added on the caller's thread; only trimming and repainting are posted
			// to the UI thread.
			getSeries(0).add(new DateTime(date.getTime()), value);
			this.post(new UIThreadChartRefresh(date, value));
		}

	}

	public void addHeartValuesHistory(final HeartRateDTO[] measured) {
		// The flag is set before posting so live values are blocked until the history Runnable
		// finishes.
		this.historicValuesAdded = true;
		if (getSeries(0) != null) {
			this.post(new UIThreadChartRefreshWithHistory(measured));
		}
	}

	class UIThreadChartRefreshWithHistory implements Runnable {
		private Object[] dtos;

		public UIThreadChartRefreshWithHistory(HeartRateDTO[] measured) {
			this.dtos = measured;
		}

		@Override
		public void run() {
			// Existing points are cleared first, so the history replaces the series content
			// instead of merging into it; the array must be non-null, since its length is read.
			getSeries(0).clear();
			refreshControl();
			for (int i = 0; i < dtos.length; i++) {
				HeartRateDTO weightDetected = (HeartRateDTO) dtos[i];
				getSeries(0).add(
						new DateTime(weightDetected.getMeasureDate().getTime()),
						weightDetected.getBeatsPerMinuteCount());
			}
			refreshControl();
			adjustAxis();
			// Clearing the flag here re-enables live values only after the history is drawn.
			historicValuesAdded = false;
		}

	}

	class UIThreadChartRefresh implements Runnable {
		private Date date;
		private int value;

		public UIThreadChartRefresh(Date date, int value) {
			this.date = date;
			this.value = value;
		}

		@Override
		public void run() {
			trimOldValues(date, value);
		}

	}

	public void addHistoricValues(boolean hasHistoricData) {
		// Passing true blocks live values until a history Runnable later resets the flag.
		this.historicValuesAdded = hasHistoricData;
	}

	public void adjustAxis() {
		// The left axis gets a fixed range, while the bottom time axis scales itself to the data.
		getAxes().getLeft().setAutomatic(false);
		getAxes().getBottom().setAutomatic(true);
		double minVal = 0;
		double maxVal = 200;
		if (maxCoreFrequency != null) {
			maxVal = maxCoreFrequency.intValue();
		}
		// This checks that a series exists, not that it holds points.
		if (!getSeries().isEmpty()) {
			double minYValue = getSeries(0).getMinYValue();
			double maxYValue = getSeries(0).getMaxYValue();
			// A 10-unit margin is added below the lowest value and above a maximum that exceeds
			// the upper bound; for example, with a maximum of 180 and values from 62 to 195, the
			// range becomes 52 to 205.
			if (minYValue > 0) {
				minVal = minYValue - 10;
			}
			if (maxYValue > maxVal) {
				maxVal = maxYValue + 10;
			}
		}
		getAxes().getLeft().setMinMax(minVal, maxVal);
		getAxes().getBottom().getLabels()
				.setDateTimeFormat(timeFormat);
		// Styling is reapplied after the range change so axis colours and fonts stay as set in
		// initChart.
		styleAxes();
	}

	public void createHorizontalHeartRateTargetZonesMarkers() {
		// All tools are cleared first so repeated calls do not stack duplicate bands.
		getChart().getTools().clear();
		for (HeartRateTargetZoneDTO zone : targetZones) {
			addTargetZoneBand(zone);
		}
	}

	public void redrawScreen() {
		// The old series is removed before a new one is created, so series index 0 always refers
		// to the fresh line.
		removeAllSeries();
		createLineSeries();
		if(maxCoreFrequency !=null && maxCoreFrequency>0) {
			createHorizontalHeartRateTargetZonesMarkers();
		}
		// The axis is adjusted after the series exists so its minimum and maximum values can be
		// read.
		adjustAxis();
		refreshControl();
	}

	public void setMaxCoreFrequency(Integer maxCoreFrequency) {
		// Only stores the value; bands and axis range change on the next redrawScreen or
		// adjustAxis call.
		this.maxCoreFrequency = maxCoreFrequency;
	}

}
