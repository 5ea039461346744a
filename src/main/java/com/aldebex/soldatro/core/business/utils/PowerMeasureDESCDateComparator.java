package com.aldebex.soldatro.core.business.utils;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.ExerciseMaxPowerMeasureDTO;

import java.util.Comparator;

/**
 * Orders the maximum power measures of exercises by measure date, the latest first; measures
 * without a date come last.
 */
public class PowerMeasureDESCDateComparator implements Comparator<ExerciseMaxPowerMeasureDTO> {

	@Override
	public int compare(ExerciseMaxPowerMeasureDTO first, ExerciseMaxPowerMeasureDTO second) {
		return DateOrder.descending(first.getMeasureDate(), second.getMeasureDate());
	}
}
