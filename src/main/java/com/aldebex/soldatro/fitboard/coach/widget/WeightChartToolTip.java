package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A Weight Chart Tool Tip displays, into the weight chart, the day of a touched measure, the
 * weight measured that day and the icon of its body mass index level.
 * It has the same look as the physical feeling tooltip of the health chart: date, label, icon.
 */
public class WeightChartToolTip extends HealthChartPhysicalFeelingToolTip {

	public WeightChartToolTip(Context context) {
		super(context);
	}

	public WeightChartToolTip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * set the weight title
	 * 
	 * @param title
	 *            : the weight with its unit; null clears the label
	 */
	public void setWeightTitle(final String title) {
		setTitle(title);
	}
}
