/*
 * Draws one month of a practicer's workouts as a two-line chart: physical feeling against the left
 * axis, a count of health problems against the right axis, and session dates along the bottom
 * axis, labelled by training week. Each constructor requires the hosting context to be a
 * PracticerHealthActivity and calls initChart, which reads the user account from the intent
 * extras, obtains the data services and styles the panel and axes. redrawScreen is the entry point
 * for data: it clears the series, createSeries fills two new series from getMonthlySessions,
 * updateAxes fixes axis ranges and labels from those series, and the chart is refreshed. Clicking
 * a point fetches the month again and shows a Toast tooltip placed near that point.
 */
package com.aldebex.soldatro.fitboard.coach.chart;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldebex.soldatro.core.CalendarContentsProvider;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.PracticerHealthActivity;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.business.PracticerProfilService;
import com.aldebex.soldatro.fitboard.coach.widget.HealthChartPhysicalFeelingToolTip;
import com.aldebex.soldatro.fitboard.coach.widget.HealthChartProblemToolTip;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingMeasureReferential;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.steema.teechart.DateTime;
import com.steema.teechart.TChart;
import com.steema.teechart.axis.AxisLabelAlign;
import com.steema.teechart.axis.AxisLabelItem;
import com.steema.teechart.axis.AxisLabelsItems;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.events.SeriesMouseAdapter;
import com.steema.teechart.events.SeriesMouseEvent;
import com.steema.teechart.styles.CustomPoint;
import com.steema.teechart.styles.Line;
import com.steema.teechart.styles.PointerStyle;
import com.steema.teechart.styles.Series;
import com.steema.teechart.styles.SeriesPointer;
import com.steema.teechart.styles.SeriesXYPoint;
import com.steema.teechart.styles.VerticalAxis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Health Graphic
 * 
 */

public class PracticerHealthChart extends TChart {

	/**
	 * Host activity; the constructors cast the context to it, so any other context type throws
	 * ClassCastException. It supplies the intent extras, the resources and the base context used
	 * for tooltips.
	 */
	private PracticerHealthActivity activity;

	/**
	 * Stays null when the intent carries no extras; getMonthlySessions then returns an empty map
	 * and both series stay empty.
	 */
	private UserAccountDTO userAccount;

	/**
	 * Supplies the training-week labels that replace the default labels on the bottom axis.
	 */
	private ChartHelper chartHelper;

	/**
	 * Queried for the month's sessions on every redraw and again on every point click.
	 */
	private CalendarContentsProvider sessionsProvider;

	private Resources resources;

	/**
	 * Built from a string-resource pattern with the default locale; formats the date title of both
	 * tooltips.
	 */
	private SimpleDateFormat dateFormat;

	/**
	 * Gives the health problems active at a session date, which are added to that session's
	 * notified count.
	 */
	private PracticerProfilService profilService;

	/**
	 * The colors below are parsed once in initChart and read by styleAxes, so they must be
	 * assigned before styleAxes runs.
	 */
	private Color axisLabelColor;

	private Color healthProblemAxisLabelColor;

	private Color practicerAxisLabelColor;

	private Color physicalAxisPenColor;

	private Color physicalTicksInnerColor;

	private Color healthProblemTicksInnerColor;

	private Color healthProblemAxisPenColor;

	/**
	 * Panel margin in pixels, applied to all four sides.
	 */
	private int margin = 3;

	/**
	 * Shared width for both series' line pens and for the outline pens of their point markers.
	 */
	private int lineWidth = 3;

	/**
	 * Marker size of the feeling series; the health-problem series uses two less, and both tooltip
	 * placements shift by multiples of it.
	 */
	private int pointSize = 9;

	/**
	 * Base width for ticks and axis pens; the left and right axis pens are drawn at twice this
	 * value.
	 */
	private int tickWidth = 1;

	private int fontSize = 12;

	/**
	 * Each constructor only configures style and services; no data is plotted until redrawScreen
	 * is called.
	 */
	public PracticerHealthChart(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		activity = (PracticerHealthActivity) context;
		chartHelper = new ChartHelper(context);
		initChart();
	}

	public PracticerHealthChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (PracticerHealthActivity) context;
		chartHelper = new ChartHelper(context);
		initChart();
	}

	public PracticerHealthChart(Context context) {
		super(context);
		activity = (PracticerHealthActivity) context;
		chartHelper = new ChartHelper(context);
		initChart();
	}

	/**
	 * Runs once per instance, from whichever constructor is used.
	 */
	private void initChart() {

		// With no extras, userAccount stays null and is passed to the factory unchanged.
		Bundle extras = activity.getIntent().getExtras();
		if (extras != null) {
			userAccount = (UserAccountDTO) extras
					.getSerializable(UserAccountDTO.class.getName());
		}

		sessionsProvider = Factory.getPracticerTrainingSessionsProvider(
				userAccount, getContext());
		profilService = Factory.getPracticerProfilService(
				Factory.getUserAccountPersistenceService(getContext()),
				getContext());
		resources = activity.getResources();
		// The same pattern resource is used for every tooltip date, so its format decides how
		// dates appear there.
		dateFormat = new SimpleDateFormat(resources.getString(R.string.simpleDayMonthYearDateFormat));

		getPanel().setBorderRound(7);

		// Display chart on plan
		getAspect().setView3D(false);

		// small margin on each side of chart to be clearly viewed
		getPanel().setMarginLeft(margin);
		getPanel().setMarginRight(margin);
		getPanel().setMarginTop(margin);
		getPanel().setMarginBottom(margin);

		// parseColor throws IllegalArgumentException when a resource string is not a valid color,
		// and that aborts construction of the view.
		physicalAxisPenColor = new Color(
				android.graphics.Color.parseColor(getResources().getString(
						R.string.physicalChartAxisPenColor)));
		axisLabelColor = new Color(android.graphics.Color.parseColor(getResources().getString(
				R.string.physicalChartAxisLabelColor)));
		physicalTicksInnerColor = new Color(android.graphics.Color.parseColor(getResources()
				.getString(R.string.physicalChartAxisTicksInnerColor)));
		practicerAxisLabelColor = new Color(android.graphics.Color.parseColor(getResources()
				.getString(R.string.practicerHealthChartAxisLabelColor)));
		healthProblemAxisPenColor = new Color(android.graphics.Color.parseColor(getResources()
				.getString(R.string.healthProblemChartAxisPenColor)));
		healthProblemAxisLabelColor = new Color(android.graphics.Color.parseColor(getResources()
				.getString(R.string.healthProblemChartAxisLabelColor)));
		healthProblemTicksInnerColor = new Color(android.graphics.Color.parseColor(getResources()
				.getString(R.string.healthProblemChartAxisTicksInnerColor)));

		// The right axis carries the health-problem count, so only it gets a title here.
		getAxes().getRight().getTitle()
				.setText(resources.getString(R.string.practicerHealthStatus_problemAxis_title));

		// Applies to the default axis labels only; updateAxes replaces those labels and calls
		// styleAxes again.
		styleAxes();

		// No chart title
		getHeader().setDefaultVisible(false);
		getHeader().setVisible(false);

		// No legend
		getLegend().setVisible(false);
		// Has no visible effect while the legend is hidden, but keeps the setting if the legend is
		// turned on.
		getLegend().setUseMaxWidth(true);

		// Transparent panel and back wall color
		Color healthChartBackGroundColor = new Color(android.graphics.Color.parseColor(getResources()
				.getString(R.string.practicerHealthChartBackgroundColor)));
		// With the panel fully transparent, only the back wall color set below is seen behind the
		// plot.
		getPanel().setTransparent(true);
		getPanel().setTransparency(100);
		getWalls().getBack().setColor(healthChartBackGroundColor);
		getWalls().getBack().getGradient().setVisible(false);
	}

	/**
	 * Build series
	 * 
	 * @param currentScanDate
	 */
	private void createSeries(Date currentScanDate) {
		// Series 0 is always physical feeling and series 1 always health problems; the line-width
		// code below and updateAxes both rely on that order. Any exception is printed and
		// swallowed, which can leave the chart with no series or only part of them.
		try {
			// Build series for physical feeling
			Series physicalFeelingSerie = (Series) (Series.createNewSeries(
					getChart(), Line.class, null));
			// X values hold session dates as epoch milliseconds; the click handlers turn them back
			// into Date keys.
			physicalFeelingSerie.getXValues().setDateTime(true);
			physicalFeelingSerie.setVerticalAxis(VerticalAxis.LEFT);
			// The cast assumes the created Line series exposes its marker through CustomPoint.
			SeriesPointer pfpointer = ((CustomPoint) physicalFeelingSerie)
					.getPointer();
			pfpointer.setVisible(true);
			pfpointer.setVertSize(pointSize);
			pfpointer.setHorizSize(pointSize);
			pfpointer.setColor(new Color(android.graphics.Color.parseColor(getResources()
					.getString(R.string.physicalChartMeasurePointColor))));
			Color measurePointAroundColor = new Color(android.graphics.Color.parseColor(getResources()
					.getString(R.string.physicalChartMeasurePointAroundColor)));
			pfpointer.getPen().setColor(measurePointAroundColor);
			physicalFeelingSerie.setColor(new Color(android.graphics.Color.parseColor(getResources()
					.getString(R.string.physicalChartMeasureLineColor))));
			pfpointer.getPen().setVisible(true);
			pfpointer.getPen().setWidth(lineWidth);
			pfpointer.setStyle(PointerStyle.CIRCLE);

			// Build series for Health Problems
			final Series healthProblemSerie = (Series) (Series
					.createNewSeries(getChart(), Line.class, null));
			healthProblemSerie.getXValues().setDateTime(true);
			// Plotted against the right axis, whose range updateAxes derives from this series'
			// maximum.
			healthProblemSerie.setVerticalAxis(VerticalAxis.RIGHT);
			SeriesPointer hppointer = ((CustomPoint) healthProblemSerie)
					.getPointer();
			hppointer.setVisible(true);
			// Markers of 7 pixels when pointSize is 9, smaller than the feeling markers.
			hppointer.setVertSize(pointSize - 2);
			hppointer.setHorizSize(pointSize - 2);
			hppointer.setColor(new Color(android.graphics.Color.parseColor(getResources()
					.getString(R.string.healthProblemChartMeasurePointColor))));
			Color hpmeasurePointAroundColor = new Color(android.graphics.Color.parseColor(getResources()
					.getString(R.string.healthProblemChartMeasurePointAroundColor)));
			hppointer.getPen().setColor(hpmeasurePointAroundColor);
			healthProblemSerie.setColor(new Color(android.graphics.Color.parseColor(getResources()
					.getString(R.string.healthProblemChartMeasureLineColor))));
			hppointer.getPen().setVisible(true);
			hppointer.getPen().setWidth(lineWidth);
			hppointer.setStyle(PointerStyle.CIRCLE);

			// Fill series with practicer monthly workout informations regarding
			// physical feeling and new notified health problems
			SortedMap<Date, TrainingSessionDTO> monthlySessions = getMonthlySessions(currentScanDate);
			// The series are added to the chart even when the month has no sessions, so the index
			// order 0/1 still holds.
			if (monthlySessions != null && !monthlySessions.isEmpty()) {

				int nbNotifiedHealthProblems;
				ArrayList<HealthProblemDTO> activeHealthProblems;

				// The map is sorted by date, so points are appended in chronological order and the
				// line joins consecutive sessions.
				for (Date sessionDate : monthlySessions.keySet()) {
					TrainingSessionDTO session = monthlySessions
							.get(sessionDate);

					// Physical feeling serie
					if (session.getCurrentPracticerPhysicalFeeling() != null) {
						physicalFeelingSerie.add(
								new DateTime(sessionDate.getTime()), session
										.getCurrentPracticerPhysicalFeeling()
										.getValue());
					}

					// Health problem serie
					nbNotifiedHealthProblems = 0;
					if (session.getPracticerNotifiedHealthProblems() != null) {
						nbNotifiedHealthProblems = session
								.getPracticerNotifiedHealthProblems().size();
					}
					// Add active + new notified to the number of active healh
					// problems
					// in order to differentiate it regarding notified health
					// problems
					activeHealthProblems = profilService
							.getPracticerActiveHealthProblems(sessionDate,
									userAccount, false);

					if (activeHealthProblems != null) {
						nbNotifiedHealthProblems += activeHealthProblems.size();
					}

					// Sessions whose total is zero get no point, so the problem line only links
					// dates that have problems.
					if (nbNotifiedHealthProblems > 0) {
						healthProblemSerie.add(
								new DateTime(sessionDate.getTime()),
								nbNotifiedHealthProblems);
					}
				}
			}

			// add series to chart
			addSeries(physicalFeelingSerie);
			addSeries(healthProblemSerie);
			// update line size line
			((Line) getSeries(0)).getLinePen().setWidth(lineWidth);
			((Line) getSeries(1)).getLinePen().setWidth(lineWidth);

			// Add mouse listener on physical feeling serie
			physicalFeelingSerie
					.addSeriesMouseListener(new SeriesMouseAdapter() {

						// Reacts only when the mouse event is present and its button and type
						// fields equal the values tested.
						@Override
						public void seriesClicked(SeriesMouseEvent arg0) {

							// Check the clicked mouse button and event type
							if (arg0.getMouseEvent() != null
									&& arg0.getMouseEvent().button == 1
									&& arg0.getMouseEvent().type == 3) {

								// InitToolTip regarding practicer physical
								// feeling
								Context context = activity.getBaseContext();
								// The theme is set on the same context that both the Toast and the
								// tooltip view are built from.
								context.setTheme(R.style.CustomAlertDialogStyle);
								Toast toast = new Toast(context);
								HealthChartPhysicalFeelingToolTip toolTip = new HealthChartPhysicalFeelingToolTip(
										context);
								// get Value of the selected index
								double value = physicalFeelingSerie
										.getPoint(arg0.getValueIndex()).getX();
								Date sessionDate = new Date(
										(new Double(value)).longValue());
								toolTip.setDateTitle(dateFormat.format(sessionDate));

								// get Session practicer monthly workout info
								SortedMap<Date, TrainingSessionDTO> monthlySessions = getMonthlySessions(currentScanDate);

								// Add physical feeling info
								TrainingSessionDTO workoutSession = monthlySessions
										.get(sessionDate);
								if (workoutSession
										.getCurrentPracticerPhysicalFeeling() != null) {

									PhysicalFeelingDTO physicalFeeling = workoutSession
											.getCurrentPracticerPhysicalFeeling();

									// Add title and icon
									toolTip.setTitle(resources.getString(physicalFeeling.getResourceLabelId()));
									toolTip.setIcon(physicalFeeling.getResourceIconId());

									// Dispose tooltip (Toast) regarding clicked
									// Serie point
									int serieXPos = physicalFeelingSerie
											.calcXPos(arg0.getValueIndex());
									int serieYPos = physicalFeelingSerie
											.calcYPos(arg0.getValueIndex());
									// Assumes the chart sits directly in a LinearLayout; its left
									// offset is subtracted twice from the X position.
									int layoutLeft = ((LinearLayout) getParent())
											.getLeft();
									int toastWidth;
									int toastHeight;

									// Measuring with UNSPECIFIED specs gives the tooltip its
									// natural size, which the placement below needs before the
									// toast is shown.
									toolTip.measure(
											View.MeasureSpec.makeMeasureSpec(
													0,
													View.MeasureSpec.UNSPECIFIED),
											View.MeasureSpec.makeMeasureSpec(
													0,
													View.MeasureSpec.UNSPECIFIED));

									toast.setView(toolTip);
									toast.setDuration(Toast.LENGTH_SHORT);

									toastWidth = toast.getView().getMeasuredWidth();
									toastHeight = toast.getView()
											.getMeasuredHeight();

									// Worked placement: width 200, height 80, point at (300, 150),
									// layoutLeft 10 and pointSize 9 give X = 100 + 300 - 36 - 20 =
									// 344 and Y = 80 + 150 + 9 = 239, counted from the top-left
									// because of the TOP|LEFT gravity.
									int xOffset = (new Float(toastWidth / 2))
											.intValue();
									int yOffset = (new Float(toastHeight))
											.intValue();
									toast.setGravity(
											Gravity.TOP | Gravity.LEFT, xOffset
													+ serieXPos - pointSize * 4
													- 2 * layoutLeft, yOffset
													+ serieYPos + pointSize);
									toast.show();
								}
							}
						}

					});

			// Same click filter and placement scheme as the feeling listener, but with a title
			// built from problem counts.
			healthProblemSerie
					.addSeriesMouseListener(new SeriesMouseAdapter() {

						@Override
						public void seriesClicked(SeriesMouseEvent arg0) {

							// Check the clicked mouse button and event type
							if (arg0.getMouseEvent() != null
									&& arg0.getMouseEvent().button == 1
									&& arg0.getMouseEvent().type == 3) {

								// Init tooltip regarding practicer health
								// problems
								Context context = activity.getBaseContext();
								context.setTheme(R.style.CustomAlertDialogStyle);
								Toast toast = new Toast(context);
								HealthChartProblemToolTip toolTip = new HealthChartProblemToolTip(
										context);
								// get Value of the selected index
								SeriesXYPoint selectedHpPoint = healthProblemSerie
										.getPoint(arg0.getValueIndex());

								// Y holds the notified-plus-active total plotted by createSeries.
								Integer nbHP = (new Double(new Double(
										selectedHpPoint.getY()))).intValue();
								Date sessionDate = new Date(
										(new Double(selectedHpPoint.getX()))
												.longValue());
								toolTip.setDateTitle(dateFormat.format(sessionDate));

								// get Session practicer monthly workout info
								SortedMap<Date, TrainingSessionDTO> monthlySessions = getMonthlySessions(currentScanDate);

								// Add health problems number
								TrainingSessionDTO workoutSession = monthlySessions
										.get(sessionDate);
								// Example: Y = 5 with 2 notified gives the old label followed by
								// 3, a new line, then the notified label followed by 2. When the
								// notified list is null, as in the entries synthesised by
								// getMonthlySessions, the whole total is shown as old.
								StringBuffer hpTitle = new StringBuffer();
								hpTitle.append(resources.getString(R.string.healthProblems_old_label));
								if (workoutSession
										.getPracticerNotifiedHealthProblems() != null) {
									List<HealthProblemDTO> notifiedHealthProblems = workoutSession
											.getPracticerNotifiedHealthProblems();

									hpTitle.append(nbHP - notifiedHealthProblems.size());
									hpTitle.append("\n");
									hpTitle.append(resources.getString(R.string.healthProblems_notified_label));
									hpTitle.append(notifiedHealthProblems.size());
								} else {
									hpTitle.append(nbHP);
								}

								toolTip.setTitle(hpTitle.toString());

								// Dispose tooltip (Toast) regarding clicked
								// Serie point
								int serieXPos = healthProblemSerie
										.calcXPos(arg0.getValueIndex());
								int serieYPos = healthProblemSerie
										.calcYPos(arg0.getValueIndex());
								int layoutLeft = ((LinearLayout) getParent())
										.getLeft();
								int toastWidth;
								int toastHeight;

								toolTip.measure(
										View.MeasureSpec.makeMeasureSpec(
												0,
												View.MeasureSpec.UNSPECIFIED),
										View.MeasureSpec.makeMeasureSpec(
												0,
												View.MeasureSpec.UNSPECIFIED));

								toast.setView(toolTip);
								toast.setDuration(Toast.LENGTH_SHORT);

								toastWidth = toast.getView().getMeasuredWidth();
								toastHeight = toast.getView()
										.getMeasuredHeight();

								// Half the height here, against the full height for the feeling
								// tooltip, and an X shift of pointSize * 2 instead of * 4.
								int xOffset = (new Float(toastWidth / 2))
										.intValue();
								int yOffset = (new Float((toastHeight / 2)))
										.intValue();

								toast.setGravity(
										Gravity.TOP | Gravity.LEFT, xOffset
												+ serieXPos - pointSize * 2
												- 2 * layoutLeft, yOffset
												+ serieYPos + pointSize);
								toast.show();
							}
						}
					});

		} catch (Exception e) {
			// Failures are only printed; the caller still goes on to updateAxes and
			// refreshControl.
			e.printStackTrace();
		}
	}

	/**
	 * Style chart Axes
	 */
	private void styleAxes() {

		// Axe Gauche => physical feeling
		getAxes().getLeft().getAxisPen().setColor(physicalAxisPenColor);
		// Ticks
		getAxes().getLeft().getTicks().setColor(physicalAxisPenColor);
		// The left axis shows physical feeling; only its main ticks and axis pen stay visible.
		getAxes().getLeft().getTicks().setWidth(tickWidth);

		getAxes().getLeft().getMinorTicks().setColor(physicalAxisPenColor);
		getAxes().getLeft().getMinorTicks().setVisible(false);

		// inner ticks
		getAxes().getLeft().getTicksInner().setColor(physicalTicksInnerColor);
		getAxes().getLeft().getTicksInner().setWidth(tickWidth);
		getAxes().getLeft().getTicksInner().setVisible(false);

		// labels
		getAxes().getLeft().getLabels().setAlign(AxisLabelAlign.OPPOSITE);
		// Only the label items present at call time are styled, which is why updateAxes calls this
		// method again after replacing them with custom labels.
		for (AxisLabelItem labelItem : (Iterable<AxisLabelItem>) getAxes().getLeft().getLabels()
				.getItems()) {
			labelItem.getFont().setColor(axisLabelColor);
			labelItem.getFont().setBold(true);
			labelItem.getFont().setSize(fontSize);
		}

		// axe pen
		getAxes().getLeft().getAxisPen().setWidth(tickWidth * 2);
		getAxes().getLeft().getAxisPen().setDefaultVisible(true);

		// axis grid hidden
		getAxes().getLeft().getGrid().setColor(physicalTicksInnerColor);
		// Only the left grid is hidden; the bottom and right grids keep their default visibility
		// and just get a color.
		getAxes().getLeft().getGrid().setVisible(false);

		// ///////////////////////////////////////////////////////////
		// ///////////// Axe Bas => Practicer Training Week //////////
		// ///////////////////////////////////////////////////////////
		getAxes().getBottom().getAxisPen().setColor(practicerAxisLabelColor);
		// The bottom axis shows session dates labelled by training week.
		getAxes().getBottom().getTicks().setColor(practicerAxisLabelColor);
		getAxes().getBottom().getTicks().setWidth(tickWidth);

		getAxes().getBottom().getTicksInner().setColor(physicalTicksInnerColor);
		getAxes().getBottom().getTicksInner().setWidth(tickWidth);
		getAxes().getBottom().getTicksInner().setVisible(false);

		getAxes().getBottom().getMinorTicks().setVisible(false);

		// labels
		for (AxisLabelItem labelItem : (Iterable<AxisLabelItem>) getAxes().getBottom().getLabels()
				.getItems()) {
			labelItem.getFont().setColor(practicerAxisLabelColor);
			labelItem.getFont().setBold(true);
			labelItem.getFont().setSize(fontSize);
		}

		// axe pen
		getAxes().getBottom().getAxisPen().setWidth(tickWidth);
		getAxes().getBottom().getAxisPen().setDefaultVisible(true);

		// axis grid color
		getAxes().getBottom().getGrid().setColor(physicalTicksInnerColor);

		// ///////////////////////////////////////////////////////////
		// ///////////// Axe Droit => Health problems number /////////
		// ///////////////////////////////////////////////////////////
		getAxes().getRight().getAxisPen().setColor(healthProblemAxisPenColor);
		// ticks
		getAxes().getRight().getTicks().setColor(healthProblemAxisPenColor);
		getAxes().getRight().getTicks().setWidth(tickWidth);

		getAxes().getRight().getMinorTicks()
				.setColor(healthProblemAxisPenColor);
		getAxes().getRight().getMinorTicks().setVisible(false);

		// inner ticks
		getAxes().getRight().getTicksInner()
				.setColor(healthProblemTicksInnerColor);
		getAxes().getRight().getTicksInner().setWidth(tickWidth);

		// labels
		getAxes().getRight().getLabels().getFont().setBold(true);
		getAxes().getRight().getLabels().getFont()
				.setColor(healthProblemAxisLabelColor);
		getAxes().getRight().getLabels().getFont().setSize(fontSize);

		// axe labels
		for (AxisLabelItem labelItem : (Iterable<AxisLabelItem>) getAxes().getRight().getLabels()
				.getItems()) {
			labelItem.getFont().setColor(healthProblemAxisLabelColor);
			labelItem.getFont().setBold(true);
			labelItem.getFont().setSize(fontSize);
		}

		// axe pen
		getAxes().getRight().getAxisPen().setWidth(tickWidth * 2);
		getAxes().getRight().getAxisPen().setDefaultVisible(true);

		// axis grid color
		getAxes().getRight().getGrid().setColor(healthProblemTicksInnerColor);

		// axis title
		// color and font
		getAxes().getRight().getTitle().getFont()
				.setColor(healthProblemAxisLabelColor);
		getAxes().getRight().getTitle().getFont().setBold(true);
		getAxes().getRight().getTitle().getFont().setSize(fontSize);

		// Health problem axis on right
		getAxes().getRight().getLabels().setAlign(AxisLabelAlign.OPPOSITE);

		// Disable top chart axis
		getAxes().getTop().getAxisPen().setWidth(tickWidth);
		getAxes().getTop().getAxisPen().setColor(practicerAxisLabelColor);
		getAxes().getTop().getTicks().setColor(practicerAxisLabelColor);
		getAxes().getTop().getTicksInner().setColor(healthProblemTicksInnerColor);
		getAxes().getTop().getTicks().setWidth(tickWidth);
		getAxes().getTop().getTicks().setVisible(false);

		getAxes().getTop().getMinorTicks().setVisible(false);
		getAxes().getTop().getTicksInner().setVisible(false);
		getAxes().getTop().getAxisPen().setDefaultVisible(false);
		getAxes().getTop().getAxisPen().setVisible(false);

		// The top axis is hidden as a whole, so the settings above matter only if it is made
		// visible again.
		getAxes().getTop().setVisible(false);
		// axis grid color
		getAxes().getTop().getGrid().setColor(healthProblemTicksInnerColor);
	}

	/**
	 * Axes Value Update regarding the displayed series
	 * 
	 * @param currentScanDate
	 */
	private void updateAxes(Date currentScanDate) {

		// Automatic scaling is turned off so the fixed ranges below hold whatever the series
		// contain.
		getAxes().getLeft().setAutomatic(false);
		getAxes().getRight().setAutomatic(false);
		getAxes().getBottom().setAutomatic(false);

		List<PhysicalFeelingDTO> physicalFeelings = PhysicalFeelingMeasureReferential
				.getPhysicalFeelingsScale();

		// Physical Feeling Scale
		getAxes().getLeft().setMinMax(-1, 4);
		// update axis left label
		AxisLabelsItems leftAxisLabelItems = getAxes().getLeft().getLabels().getItems();
		// Cleared first so repeated redraws do not pile up duplicate labels.
		leftAxisLabelItems.clear();
		leftAxisLabelItems.add(-1.0, resources.getString(R.string.health_axis_left_NoLabel));
		for (PhysicalFeelingDTO PF : physicalFeelings) {
			// Each scale entry is labelled at its numeric value, the same value createSeries plots
			// for a session's feeling.
			leftAxisLabelItems.add(new Double(PF.getValue()).doubleValue(),
					resources.getString(PF.getResourceLabelId()));
		}
		leftAxisLabelItems.add(4.0, resources.getString(R.string.health_axis_left_NoLabel));

		// Health Problems number
		if (getSeries() != null && getSeries().size() >= 2) {
			// take into account the second serie concerning health problems
			if (getSeries(1) != null && getSeries(1).getMaxYValue() > 5) {
				getAxes().getRight().setMinMax(0, getSeries(1).getMaxYValue() + 1);
			} else {
				getAxes().getRight().setMinMax(0, 5);
			}
		} else {
			getAxes().getRight().setMinMax(0, 5);
		}

		// Increment by step of 1
		getAxes().getRight().setIncrement(1);

		// Practicer Training Weeks
		GregorianCalendar beginCal = new GregorianCalendar();
		beginCal.setTime(currentScanDate);
		beginCal.set(Calendar.DATE, 1);
		beginCal.set(Calendar.HOUR_OF_DAY, 0);
		beginCal.set(Calendar.MINUTE, 0);
		beginCal.set(Calendar.SECOND, 0);
		beginCal.set(Calendar.MILLISECOND, 0);
		Date firstDate, lastDate;
		firstDate = beginCal.getTime();

		// Moving to the last day and adding one day rolls over to midnight on the first day of the
		// next month, so in a 30-day month day 30 plus one becomes day 1 of the following month.
		beginCal.set(Calendar.DATE,
				beginCal.getActualMaximum(Calendar.DAY_OF_MONTH));
		beginCal.add(Calendar.DATE, 1);
		lastDate = beginCal.getTime();

		// Update Axis Bottom
		// add 1 to date to show first last value of the axis
		getAxes().getBottom().setMinMax(new DateTime(firstDate.getTime()),	new DateTime(lastDate.getTime()));

		// Bottom axis increment
		getAxes().getBottom().setIncrement(18);

		// update training weeks label regarding increment and min and max
		TreeMap<Date, String> trainingWeeks = chartHelper
				.getWeeksLabel(currentScanDate);

		getAxes().getBottom().getMinorTicks();

		AxisLabelsItems labelsItems = getAxes().getBottom().getLabels().getItems();
		// After clearing, only the week labels appear; a null or empty map leaves the bottom axis
		// with no labels.
		labelsItems.clear();
		if (trainingWeeks != null && !trainingWeeks.isEmpty()) {
			for (Date trainingWeek : trainingWeeks.keySet()) {
				String trainingWeekNo = trainingWeeks.get(trainingWeek);
				labelsItems.add(trainingWeek.getTime(), trainingWeekNo);
			}
		}

		// style axes again
		styleAxes();
	}

	/**
	 * Get Monthly data
	 * 
	 * @param measurementDate
	 * @return the monthly workout sessions sorted by date
	 */
	private SortedMap<Date, TrainingSessionDTO> getMonthlySessions(
			Date measurementDate) {

		// Returned empty, never null, when there is no account or provider.
		SortedMap<Date, TrainingSessionDTO> result = new TreeMap<Date, TrainingSessionDTO>();

		// Check if userAccount is not null to be able to look for User account
		// workout
		if (userAccount != null && sessionsProvider != null) {

			GregorianCalendar currentCal = new GregorianCalendar();
			// measurementDate must not be null, otherwise getTime throws.
			currentCal.setTimeInMillis(measurementDate.getTime());

			// The current time, used below to decide whether the month has already ended.
			Date currentDate = new Date();

			// Truncation to midnight on day 1 produces the key that the first-of-month check below
			// looks up.
			currentCal.set(Calendar.DATE, 1);
			currentCal.set(Calendar.HOUR_OF_DAY, 0);
			currentCal.set(Calendar.MINUTE, 0);
			currentCal.set(Calendar.SECOND, 0);
			currentCal.set(Calendar.MILLISECOND, 0);
			Date firstDateOfTheMonth = currentCal.getTime();

			// Get all monthly sessions having health problems or physical
			// feeling notification
			Map<Integer, Object> monthlyWorkoutSessions = sessionsProvider
					.findMonthlyWorkoutsWithHealthProblemsOrPhysicalFeelingNotification(
							currentCal.get(Calendar.MONTH),
							currentCal.get(Calendar.YEAR));

			// Add all monthly workout session having health problem dates

			if (monthlyWorkoutSessions != null
					&& !monthlyWorkoutSessions.isEmpty()) {
				// The provider's keys are ignored and each session is re-keyed by its start date;
				// two sessions with the same start date keep only the later one.
				for (Object workoutSessionDate : monthlyWorkoutSessions
						.keySet()) {
					TrainingSessionDTO workoutSessionDTO = (TrainingSessionDTO) monthlyWorkoutSessions
							.get(workoutSessionDate);
					result.put(workoutSessionDTO.getSessionStartDate(),
							workoutSessionDTO);
				}
			}

			// Look for the last measured physical feeling
			// and get it if the monthly sessions does not contain a workout
			// session for the first day of the month
			if (result.get(firstDateOfTheMonth) == null) {
				TrainingSessionDTO lastWorkoutSession = sessionsProvider
						.getLastPreviousMonthlyWorkout(
								currentCal.get(Calendar.MONTH),
								currentCal.get(Calendar.YEAR));

				if (lastWorkoutSession != null) {
					// This changes the returned object itself; with no notified problems, its
					// plotted problem count comes from the problems active on day 1 only.
					lastWorkoutSession.setPracticerNotifiedHealthProblems(null);
					result.put(firstDateOfTheMonth, lastWorkoutSession);
				}
			}

			// Add a fake workout session with last physical feeling for the
			// endDateOFTheMonth to be plot correctly until the end of the month
			currentCal.set(Calendar.DATE,
					currentCal.getActualMaximum(Calendar.DAY_OF_MONTH));
			Date endDateOfTheMonth = currentCal.getTime();

			// add last date of the month if date is before currentDate
			if (endDateOfTheMonth.before(currentDate)) {
				TrainingSessionDTO workoutSessionDTO = null;

				if (!result.isEmpty()) {
					// The latest entry, real or copied from before the month, supplies the feeling
					// carried to the end of the month.
					workoutSessionDTO = result.get(result.lastKey());
				}

				if (workoutSessionDTO != null
						&& result.get(endDateOfTheMonth) == null) {
					// The synthetic session has a feeling but no notified problems, so a problem
					// point appears there only if problems are active at that date.
					TrainingSessionDTO endLastWorkoutSessionDTO = new TrainingSessionDTO();
					endLastWorkoutSessionDTO
							.setSessionStartDate(endDateOfTheMonth);
					endLastWorkoutSessionDTO
							.setCurrentPracticerPhysicalFeeling(workoutSessionDTO
									.getCurrentPracticerPhysicalFeeling());
					endLastWorkoutSessionDTO
							.setPracticerNotifiedHealthProblems(null);
					result.put(endDateOfTheMonth, endLastWorkoutSessionDTO);
				}
			}
		}

		return result;
	}

	/**
	 * Redraw Chart regarding given practicer measurement
	 * 
	 * @param currentWorkoutSessionDate
	 */
	public void redrawScreen(Date currentWorkoutSessionDate) {

		// Order matters: old series go first so new ones take indices 0 and 1, and updateAxes runs
		// after createSeries because the right-axis range reads series 1.
		removeAllSeries();
		createSeries(currentWorkoutSessionDate);
		updateAxes(currentWorkoutSessionDate);
		refreshControl();

	}

}
