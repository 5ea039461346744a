/*
 * Builds the chart's week labels and looks up body-mass-index weight levels. getWeeksLabel walks
 * one calendar month day by day and keeps only the first day of each distinct week-of-year, so the
 * returned map is sorted by date. getWeightLevel scans the referential scale built from the stored
 * context and returns the first matching level. The static window constants are shared with the
 * heart-rate chart, which trims points older than maxWindowMillis.
 */
package com.aldebex.soldatro.fitboard.coach.chart;

import android.content.Context;
import android.content.res.Resources;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.WeightLevel;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.WeightMeasureReferential;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class ChartHelper {

	public static long windowSeconds = 10 * 60; // 10 minutos de monitorizacion
	/**
	 * Ten minutes in milliseconds (600000); a live point is trimmed once the incoming date is this
	 * far past the oldest point.
	 */
	public static long maxWindowMillis = 10 * 60 * 1000; // 10 minutos de
															// monitorizacion

	private Resources resources;
	private Context context;

	public ChartHelper(Context context) {
		super();
		this.context = context;
		resources = this.context.getResources();
	}


	public TreeMap<Date, String> getWeeksLabel(Date month) {
		// The TreeMap is seeded from an empty map, so it starts empty and orders keys by Date's
		// natural order.
		TreeMap<Date, String> weeks = new TreeMap<Date, String>(
				new LinkedHashMap<Date, String>());
		String weeksAxis = resources.getString(R.string.axis_week_AxisLabel);

		GregorianCalendar myCal = new GregorianCalendar();
		myCal.setTimeInMillis(month.getTime());
		myCal.setLenient(true);

		myCal.set(GregorianCalendar.HOUR_OF_DAY, 0);
		myCal.set(GregorianCalendar.MINUTE, 0);
		myCal.set(GregorianCalendar.SECOND, 0);
		myCal.set(GregorianCalendar.MILLISECOND, 0);
		// The time fields are zeroed and the day is set to 1, so every key is midnight on a day of
		// the requested month.
		myCal.set(GregorianCalendar.DAY_OF_MONTH, 1);

		int max = myCal.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
		// Week numbers start at 1, so 0 makes day 1 always open the first entry.
		int lastWeek = 0;
		for (int i = 0; i < max; i++) {
			int currentWeek = myCal.get(GregorianCalendar.WEEK_OF_YEAR);
			// A new entry is written only when the week number changes; for example, if days 1 to
			// 4 share one week and day 5 starts the next, keys are day 1 and day 5, each labelled
			// with the prefix plus its week number.
			if (currentWeek != lastWeek) {
				weeks.put(myCal.getTime(), weeksAxis + currentWeek);
				lastWeek = currentWeek;
			}
			myCal.add(GregorianCalendar.DAY_OF_MONTH, 1);
		}
		return weeks;
	}

	/**
	 * Returns the first level whose inclusive low-to-high range contains the index, or null when
	 * no level matches.
	 */
	public WeightLevel getWeightLevel(double bodyMassIndex) {
		WeightLevel weightLevel = null;

		for (WeightLevel wLevel : WeightMeasureReferential
				.getWeightLevelsScale(context)) {
			if (bodyMassIndex >= wLevel.getBodyMassIndexLowValue()
					&& bodyMassIndex <= wLevel.getBodyMassIndexHighValue()) {
				weightLevel = wLevel;
				break;
			}
		}

		return weightLevel;
	}
}
