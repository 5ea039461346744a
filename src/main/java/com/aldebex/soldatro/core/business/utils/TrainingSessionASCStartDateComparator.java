package com.aldebex.soldatro.core.business.utils;

import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import java.util.Comparator;

/**
 * Orders training sessions by start date, the earliest first; sessions without a start date come
 * last.
 */
public class TrainingSessionASCStartDateComparator implements Comparator<TrainingSessionDTO> {

	@Override
	public int compare(TrainingSessionDTO first, TrainingSessionDTO second) {
		return DateOrder.ascending(first.getSessionStartDate(), second.getSessionStartDate());
	}

}
