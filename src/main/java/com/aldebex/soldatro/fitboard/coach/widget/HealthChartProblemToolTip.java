/*
 * Lays out a health chart problem tooltip as a centered horizontal row. It overrides the inherited
 * initialize step to load the shared Cocon font and inflate the problem tooltip layout. It then
 * styles that layout's day and label text with the font, keeps a reference to its icon, and adds
 * the inflated view as a child.
 */
package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;

public class HealthChartProblemToolTip extends HealthChartPhysicalFeelingToolTip {

	public HealthChartProblemToolTip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HealthChartProblemToolTip(Context context) {
		super(context);
	}

	@Override
	protected void initialize() {
		coconFont =  TypeFaceHelper.getCoconFont(getContext());
		setOrientation(HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams(layoutParams);
		setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		setVerticalGravity(Gravity.CENTER_VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		
		// Inflated without a parent, so it joins this view only through the addView call at the
		// end; the day, label and icon lookups all search inside it.
		tooltipView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.health_chart_problem_tooltip, null);
		changeBackground(DIRECTION_FIRST);
		
		dayLabel = (TextView) tooltipView.findViewById(R.id.dayLabel);
		dayLabel.setTypeface(coconFont);
		
		label = (TextView) tooltipView.findViewById(R.id.label);
		label.setTypeface(coconFont);
		
		
		icon = (ImageView) tooltipView.findViewById(R.id.icon);
		addView(tooltipView);
	}

}
