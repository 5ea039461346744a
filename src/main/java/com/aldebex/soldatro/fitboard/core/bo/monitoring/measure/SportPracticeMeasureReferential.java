package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.BeginnerLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.ConfirmedLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.ExpertLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.InsiderLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The sport practice levels a practicer may have, from the lowest to the highest.
 */
public final class SportPracticeMeasureReferential {

	private SportPracticeMeasureReferential() {
	}

	/**
	 * @return a new list: beginner, insider, confirmed, expert
	 */
	public static List<SportPracticeLevelDTO> getSportPracticeLevelsScale() {
		List<SportPracticeLevelDTO> scale = new ArrayList<SportPracticeLevelDTO>();
		scale.add(new BeginnerLevelDTO());
		scale.add(new InsiderLevelDTO());
		scale.add(new ConfirmedLevelDTO());
		scale.add(new ExpertLevelDTO());
		return scale;
	}
}
