package com.aldebex.soldatro.fitboard.coach.chart;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldebex.soldatro.core.ServiceFactory;
import com.aldebex.soldatro.fitboard.coach.PracticerUpdateProfilActivity;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.widget.WeightChartToolTip;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.WeightLevel;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.WeightMeasureReferential;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.steema.teechart.DateTime;
import com.steema.teechart.TChart;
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
import com.steema.teechart.tools.ColorBand;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Represents the Graph of the weigh measurements.<br>
 * The displayed weights are those of the month of the given date.
 */
public class PracticerWeightChart extends TChart {

	private UserAccountDTO userAccount;
	private PracticerUpdateProfilActivity activity;
	private int chartMargin = 3;
	private int lineWidth = 3;
	private int pointerSize = 9;
	private Resources resources;
	private ChartHelper chartHelper;
	private List<WeightLevel> weightLevels;
	private int tickWidth = 1;
	private Color axisPenColor;
	private Color ticksInnerColor;
	private Color labelColor;
	private SimpleDateFormat dateFormat;
	private int labelFontSize = 12;
	private boolean weightLevelBandsAdded = false;

	/**
	 * Constructor required by TChart constructor
	 * @param context 
	 * @param attributeSet
	 * @param styleId
	 */
	public PracticerWeightChart(Context context, AttributeSet attributeSet, int styleId) {
		super(context, attributeSet, styleId);
		// The context must be a PracticerUpdateProfilActivity; any other host throws
		// ClassCastException during construction.
		activity = (PracticerUpdateProfilActivity) context;
		chartHelper = new ChartHelper(context);
		initialize();
	}
		
	/**
	 * Constructor required by TChart constructor
	 * @param context
	 */
	public PracticerWeightChart(Context context) {
		super(context);
		activity = (PracticerUpdateProfilActivity) context;
		chartHelper = new ChartHelper(context);
		initialize();
	}

	/**
	 * Constructor required by TChart constructor
	 * @param context
	 * @param attrs
	 */
	public PracticerWeightChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (PracticerUpdateProfilActivity) context;
		chartHelper =  new ChartHelper(context);
		initialize();
	}
	
	/**
	 * Compute the Body Mass Index from current weight and Height
	 * @param height
	 * @param weight
	 * @return BMI
	 */
	private double calculateBmi(int height, double weight){
		// Returns 0 when height or weight is not positive, without calling the measures service.
		double bmi = 0.;
		//Retrieve information from user if height & weight >  0
		if(height > 0 && weight > 0){
			bmi = ServiceFactory.getMeasuresService().getBMI(height, weight);
		}
		
		return bmi;	
	}

	/**
	 * Initialize the Weight Chart
	 */
	private void initialize() {
		
		Bundle bundle = this.activity.getIntent().getExtras();
		// userAccount stays null when the intent has no extras. The account is read under the
		// class name of UserAccountDTO.
		if (bundle != null) {
			userAccount = (UserAccountDTO) bundle.getSerializable(UserAccountDTO.class.getName());
		}
		
		this.resources = this.activity.getResources();
		this.dateFormat = new SimpleDateFormat(resources.getString(R.string.simpleDayMonthYearDateFormat));
		weightLevels =  WeightMeasureReferential.getWeightLevelsScale(activity);
		this.getPanel().setBorderRound(7);
		this.getAspect().setView3D(false);
		this.getPanel().setTransparent(true);
		this.getPanel().setTransparency(100);
		this.getPanel().setMarginLeft(chartMargin);
		this.getPanel().setMarginRight(chartMargin);
		this.getPanel().setMarginTop(chartMargin);
		this.getPanel().setMarginBottom(chartMargin);
		
		// parseColor throws IllegalArgumentException if a color resource is not a valid color
		// string.
		axisPenColor = new Color(android.graphics.Color.parseColor(getResources().getString(R.string.weightChartAxisPenColor)));
		labelColor = new Color(android.graphics.Color.parseColor(getResources().getString(R.string.weightChartAxisLabelColor)));
		ticksInnerColor = new Color(android.graphics.Color.parseColor(getResources().getString(R.string.weightChartAxisTicksInnerColor)));
		
		// This first styling pass covers the axes before any custom labels exist.
		applyAxisStyles();
		getHeader().setDefaultVisible(true);
		getHeader().setVisible(false);
		getLegend().setVisible(false);
		getLegend().setUseMaxWidth(true);
	}
	
	/**
	 * Add weight level in the graph 
	 * @param weightLevel
	 */
	private void addWeightLevelBand(WeightLevel weightLevel) {

		ColorBand colorBand = new ColorBand(getChart());
		// Bands are chart tools, so removeAllSeries does not remove them.
		getChart().getTools().add(colorBand);
		colorBand.setAxis(getAxes().getLeft());
		// Band bounds are in BMI units on the left axis, matching the Y values of the weight
		// series.
		colorBand.setStart(weightLevel.getBodyMassIndexLowValue());
		colorBand.setEnd(weightLevel.getBodyMassIndexHighValue());
		colorBand.getPen().setColor(axisPenColor);
		colorBand.getPen().setVisible(false);
		colorBand.getEndLinePen().setVisible(false);
		colorBand.getStartLinePen().setVisible(false);
		Color color = new Color(android.graphics.Color.parseColor(weightLevel.getHexColorValue()));
		colorBand.getBrush().setColor(color);
		colorBand.setDrawBehind(true);
	}

	/**
	 * Add Weight measure series for the month of the given date
	 * @param currentDate
	 */
	@SuppressWarnings({ "deprecation", "rawtypes" })
	private void addWeightSeries(final Date currentDate) {
		
		try {
			final Series weightSeries = Series.createNewSeries(getChart(), Line.class, null);
			// X values are date-times; the click handler reads them back as milliseconds.
			weightSeries.getXValues().setDateTime(true);
			
			SeriesPointer pointer = ((CustomPoint)weightSeries).getPointer();
			pointer.setVisible(true);
			pointer.setVertSize(pointerSize);
			pointer.setHorizSize(pointerSize);
			pointer.setColor(new Color(android.graphics.Color.parseColor(getResources().getString(R.string.weightChartMeasurePointColor))));
			Color color = new Color(android.graphics.Color.parseColor(getResources().getString(R.string.weightChartMeasureLineColor)));
			pointer.getPen().setColor(color);
			weightSeries.setColor(color);
			pointer.getPen().setVisible(true);
			pointer.getPen().setWidth(lineWidth);
			pointer.setStyle(PointerStyle.CIRCLE);
			
			//Add the points if the current user has at least one weight data and a height
			if(userAccount.getWeightHistory() != null && !userAccount.getWeightHistory().isEmpty() && userAccount.getCurrentHeight() != null){
			
				SortedMap<java.util.Date, Double> weights = getWeightsForMonth(currentDate);
				if(weights != null && !weights.isEmpty()){
					for(Date date:weights.keySet()){
						Double weight = weights.get(date);
						String bottomComment = dateFormat.format(date) + "\n" + weight + " " + resources.getString(R.string.kilogramsLabel);
						// Y is the BMI, not the weight. Every point uses the current height, and
						// the weight in kilograms is kept only in the point label.
						weightSeries.add(new DateTime(date.getTime()), calculateBmi(userAccount.getCurrentHeight().intValue(), weight.doubleValue()),bottomComment);
					}
				}
			}

			addSeries(weightSeries);
			weightSeries.addSeriesMouseListener(new SeriesMouseAdapter(){

				@Override
				public void seriesClicked(SeriesMouseEvent mouseEvent) {
					
					//Open the toast tip window
					if(mouseEvent.getMouseEvent() != null && (mouseEvent.getMouseEvent().button == 1 && mouseEvent.getMouseEvent().type == 3)){
						Context context = activity.getBaseContext();
						context.setTheme(R.style.CustomAlertDialogStyle);
						Toast weightToolTip = new Toast(context);
						WeightChartToolTip weightChartToolTip = new WeightChartToolTip(context);
						SeriesXYPoint seriesXYPort =  weightSeries.getPoint(mouseEvent.getValueIndex());
						double BMI = seriesXYPort.getY();
						double dateTime = seriesXYPort.getX();
						// The X value comes back as a double of epoch milliseconds. It is cast to
						// long so the Date equals the map key exactly; a key that differs by one
						// millisecond would give a null weight.
						Date date = new Date(new Double(dateTime).longValue());
						weightChartToolTip.setDateTitle(dateFormat.format(date));
						// The month map is rebuilt here rather than kept. That way the filler
						// points on the first and last day of the month also resolve to a weight.
						weightChartToolTip.setWeightTitle(getWeightsForMonth(currentDate).get(date) + " " + resources.getString(R.string.kilogramsLabel));
						// The level icon is chosen from the BMI, not the raw weight.
						int levelIcon = chartHelper.getWeightLevel(BMI).getResourceIconId();
						weightChartToolTip.setIcon(levelIcon);
						
						int xPosAbsolute = weightSeries.calcXPos(mouseEvent.getValueIndex());
						int yPosAbsolute = weightSeries.calcYPos(mouseEvent.getValueIndex());
						
						
						// The chart's direct parent must be a LinearLayout; its left edge is used
						// to shift the tooltip.
						LinearLayout chartLL = (LinearLayout)getParent();
						
						int leftPos = chartLL.getLeft();
						// The tooltip is measured before the Toast is built, so that
						// getMeasuredWidth and getMeasuredHeight return sizes for the gravity
						// offset.
						weightChartToolTip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
						weightToolTip.setView(weightChartToolTip);
						weightToolTip.setDuration(Toast.LENGTH_SHORT);
						int width = weightToolTip.getView().getMeasuredWidth();
						int height = weightToolTip.getView().getMeasuredHeight();
						// width/2 is integer division before the Float wrap. For example, width
						// 120, pointerSize 9 and leftPos 10 give x + 60 - 18 - 20, so x + 22. The
						// y offset puts the tip below the point.
						weightToolTip.setGravity(Gravity.TOP|Gravity.LEFT, xPosAbsolute + new Float(width/2).intValue() - pointerSize*2 -leftPos*2, yPosAbsolute + height + pointerSize);
						weightToolTip.show();
					}
				}
			});
			 
			((Line)this.getSeries(0)).getLinePen().setWidth(this.lineWidth);
			
		} catch (Exception e) {
			// Any failure is printed and the chart continues. The weight series may then be
			// missing, which updateAxes handles through its empty-series check.
			e.printStackTrace();
		}
	}
	
	/**
	 * Add color bands representing the BMI thresholds
	 */
	private void addWeightLevelBands()  {

		// The bands are tools that persist across redraws, so they are added only once.
		if (weightLevelBandsAdded) {
			return;
		}
		for (WeightLevel weightLevel : weightLevels) {
			addWeightLevelBand(weightLevel);
		};
		weightLevelBandsAdded = true;
	}
	
	/**
	 * Update the Axis <br><br>
	 * <b>Left Axis</b> : Set minimum/maximum of BMI<br>
	 * <b>Bottom Axis</b> : Set minimum/maximum DateTime<br>
	 * The font are changing accordingly to the resource chart definitions<br>
	 * @param currentDate 
	 */
	private void updateAxes(Date currentDate) {

		//Stop auto update the axis label
		this.getAxes().getLeft().setAutomatic(false);
		// Automatic scaling is turned off so the explicit min/max and custom labels set below are
		// not replaced.
		this.getAxes().getBottom().setAutomatic(false);
		
		
		//Define the initial BMI bounds values
		double minBmi = weightLevels.get(0).getBodyMassIndexLowValue();
		// weightLevels must be non-empty and ordered from lowest to highest BMI. get(0) fails on
		// an empty list.
		double maxBmi = weightLevels.get(weightLevels.size()-1).getBodyMassIndexHighValue();
		
		//Adapt bound chart on min/max weight if user has at least one weight data and a series exists
		if(userAccount.getWeightHistory() != null && !userAccount.getWeightHistory().isEmpty() && !this.getSeries().isEmpty()){
			// Series 0 is the weight series, because redrawScreen removes all series before adding
			// it. The color bands are tools, not series.
			double minBmiMonth = getSeries(0).getMinYValue();
			double maxBmiMonth = getSeries(0).getMaxYValue();
			
			//Change BMI scale bounds if there are a result on the displayed month
			if(minBmiMonth != 0 || maxBmiMonth != 0){
				// A 0/0 pair is treated as no data for the month. Otherwise the axis is padded by
				// 10 BMI units each way; month values of 22 and 26 give an axis of 12 to 36.
				minBmi = minBmiMonth-10;
				maxBmi = maxBmiMonth+10;
			}
		}
		this.getAxes().getLeft().setMinMax(minBmi, maxBmi);
		
		//Define the Bottom axis bounds regarding current dates
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(currentDate);
		calendar.setLenient(true);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		Date startDate = calendar.getTime();		
		// The axis ends at midnight of the last day, which is where getWeightsForMonth places the
		// repeated last weight.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date endDate = calendar.getTime();
		this.getAxes().getBottom().setMinMax(new DateTime(startDate.getTime()),new DateTime(endDate.getTime()));
		this.getAxes().getBottom().setIncrement(18);
		
		//Hide the default label and add customized 
		TreeMap<Date,String> weeksLabel = chartHelper.getWeeksLabel(currentDate);
		AxisLabelsItems labels = this.getAxes().getBottom().getLabels().getItems();
		// Clearing first keeps only this month's week labels, so none remain from an earlier
		// redraw.
		labels.clear();
		
		if(weeksLabel != null && !weeksLabel.isEmpty()){
			for(Date date:weeksLabel.keySet()){
				String text = weeksLabel.get(date);
				labels.add(date.getTime(),text);
			}	
		}
		
		// Styles are applied again because the bottom label items were just recreated.
		// applyAxisStyles styles only the items that exist when it runs.
		applyAxisStyles();
	}
	
	/**
	 * Retrieve all weight data for a month<br><br>
	 * If there is no weight measure collected at the first day of the month, the last weight of the previous months is used for it;
	 * the last weight of the month is repeated at the last day of the month
	 * @param currentDate the date of the month
	 * @return the list of weight data 
	 */
	private SortedMap<Date,Double> getWeightsForMonth(Date currentDate){
		
		SortedMap<Date,Double> weightInMonth = new TreeMap<Date,Double>();
		
		if(userAccount.getWeightHistory() != null && ! userAccount.getWeightHistory().isEmpty()){
			//Add all the weight for the date interval selected and for the data within the month
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTime(currentDate);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			Date firstDayMonth = calendar.getTime();
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			// The end bound is midnight of the next month's first day, because subMap excludes its
			// upper key. A measure taken late on the last day is still included.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			Date lastDayMonth = calendar.getTime();
			weightInMonth.putAll(userAccount.getWeightHistory().subMap(firstDayMonth, lastDayMonth));
			
			//Add the last weight taken before the month at the start date of the month if there is no weight for that day
			try {
				// lastKey throws NoSuchElementException when nothing was measured before the
				// month. That case is caught below and the first day is left unfilled.
				SortedMap<Date,Double> previousDataHead = userAccount.getWeightHistory().headMap(firstDayMonth);
				Double previousWeight = previousDataHead.get(previousDataHead.lastKey());
				// Only a measure stamped exactly at midnight of day 1 counts as present. A measure
				// later that day does not block the filler.
				if(weightInMonth.get(firstDayMonth) == null){
					weightInMonth.put(firstDayMonth, previousWeight);
				}
				
			} catch (NoSuchElementException ex) {
				// Nothing to do
			}
			
			//Repeat the last weight of the month at the end date of the month if there is no weight for that day
			try {
				// lastKey throws when the month has no measure and no earlier one exists. The map
				// then stays empty. It may return the filler first-day entry, which draws a flat
				// line across the month.
				Double lastWeightInMonth = weightInMonth.get(weightInMonth.lastKey());
				// The calendar still points at the next month's first day, so one day back is
				// midnight of this month's last day.
				calendar.add(Calendar.DAY_OF_MONTH, -1);
				Date lastDayTheMonth = calendar.getTime();
				if(lastWeightInMonth != null && weightInMonth.get(lastDayTheMonth) == null){
					weightInMonth.put(lastDayTheMonth, lastWeightInMonth);
				}
				
			} catch (NoSuchElementException ex) {
				// Nothing to do
			}
		}
		return weightInMonth;
	}
	
	/**
	 * Update style of the graph axis with the defined constants style 
	 */
	private void applyAxisStyles(){
		
		this.getAxes().getLeft().getAxisPen().setColor(axisPenColor);;
		this.getAxes().getLeft().getTicks().setColor(axisPenColor);
		this.getAxes().getLeft().getTicks().setWidth(tickWidth);
		this.getAxes().getLeft().getMinorTicks().setColor(axisPenColor);
		this.getAxes().getLeft().getTicksInner().setColor(ticksInnerColor);
		this.getAxes().getLeft().getTicksInner().setWidth(tickWidth);
		this.getAxes().getLeft().getAxisPen().setWidth(tickWidth);
		this.getAxes().getLeft().getAxisPen().setDefaultVisible(true);
		this.getAxes().getLeft().getLabels().getFont().setBold(true);
		this.getAxes().getLeft().getLabels().getFont().setColor(labelColor);
		this.getAxes().getLeft().getLabels().getFont().setSize(labelFontSize);
		
		
		this.getAxes().getBottom().getAxisPen().setColor(axisPenColor);;
		this.getAxes().getBottom().getTicks().setColor(axisPenColor);
		this.getAxes().getBottom().getTicks().setWidth(tickWidth);
		this.getAxes().getBottom().getTicksInner().setColor(ticksInnerColor);
		this.getAxes().getBottom().getTicksInner().setWidth(tickWidth);
		this.getAxes().getBottom().getMinorTicks().setVisible(false);
		for (AxisLabelItem axisLabelItem : (Iterable<AxisLabelItem>) this.getAxes().getBottom().getLabels().getItems()) {
			axisLabelItem.getFont().setColor(labelColor);
			axisLabelItem.getFont().setBold(true);
			axisLabelItem.getFont().setSize(labelFontSize);
		}
		this.getAxes().getBottom().getAxisPen().setWidth(tickWidth);
		this.getAxes().getBottom().getAxisPen().setDefaultVisible(true);
		this.getAxes().getBottom().getLabels().setColor(axisPenColor);
		
		
		this.getAxes().getTop().getAxisPen().setColor(axisPenColor);;
		this.getAxes().getTop().getTicks().setColor(axisPenColor);
		this.getAxes().getTop().getTicks().setWidth(tickWidth);
		this.getAxes().getTop().getMinorTicks().setColor(axisPenColor);
		this.getAxes().getTop().getTicksInner().setColor(ticksInnerColor);
		this.getAxes().getTop().getTicksInner().setWidth(tickWidth);
		this.getAxes().getTop().getLabels().setColor(labelColor);
		this.getAxes().getTop().getAxisPen().setWidth(tickWidth);
		this.getAxes().getTop().getAxisPen().setDefaultVisible(false);
		this.getAxes().getTop().getAxisPen().setVisible(false);
		
		this.getAxes().getRight().getAxisPen().setColor(axisPenColor);;
		this.getAxes().getRight().getTicks().setColor(axisPenColor);
		this.getAxes().getRight().getTicks().setWidth(tickWidth);
		this.getAxes().getRight().getMinorTicks().setColor(axisPenColor);
		this.getAxes().getRight().getTicksInner().setColor(ticksInnerColor);
		this.getAxes().getRight().getTicksInner().setWidth(tickWidth);
		this.getAxes().getRight().getLabels().setColor(labelColor);
		this.getAxes().getRight().getAxisPen().setWidth(tickWidth);
		this.getAxes().getRight().getAxisPen().setDefaultVisible(false);
		
	}
	/**
	 * Reset the chart graph for the given date
	 * @param givenDate
	 */
	public void redrawScreen(Date givenDate){
		
		//Remove the series already displayed
		this.removeAllSeries();
			
		//Add Weight Series to display
		addWeightSeries(givenDate);
		
		//Add Weight Levels
		addWeightLevelBands();
		
		//Update the label and style of the Axes
		updateAxes(givenDate);

		//Callback to adapt chart display
		refreshControl();
	}
}
