package com.aldebex.soldatro.core.business.utils;

import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;

import java.util.Comparator;

/**
 * Orders heart rate reports by the date their survey started, the latest first; reports without a
 * start date come last.
 */
public class HeartRateReportDESCDateComparator implements Comparator<HeartRateReportDTO> {

	@Override
	public int compare(HeartRateReportDTO first, HeartRateReportDTO second) {
		return DateOrder.descending(first.getGlobalStartDate(), second.getGlobalStartDate());
	}
}
