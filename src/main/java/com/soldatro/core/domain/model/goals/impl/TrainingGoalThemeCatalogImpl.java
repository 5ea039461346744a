/*
 * Returns the five training goal themes in array order, wrapped in new TrainingGoalThemeDTO
 * instances on every call, with no filtering.
 */
package com.soldatro.core.domain.model.goals.impl;

import com.soldatro.core.domain.model.goals.GoalThemeDTO;
import com.soldatro.core.domain.model.goals.TrainingGoalThemeCatalog;
import com.soldatro.core.domain.model.goals.TrainingGoalThemeDTO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The training goal themes of the referential. Each call builds new DTOs.
 */
public class TrainingGoalThemeCatalogImpl implements TrainingGoalThemeCatalog {

	private static final GoalThemeDTO.ThemeCode[] TRAINING_THEMES = {
		GoalThemeDTO.ThemeCode.ENDURANCE,
		GoalThemeDTO.ThemeCode.STRENGTH,
		GoalThemeDTO.ThemeCode.FLEXIBILITY,
		GoalThemeDTO.ThemeCode.WEIGHT_LOSS,
		GoalThemeDTO.ThemeCode.REHABILITATION
	};

	@Override
	public Collection<TrainingGoalThemeDTO> build() {
		// A fresh list on each call, so callers may add or remove themes without touching the
		// static array.
		Collection<TrainingGoalThemeDTO> themes = new ArrayList<TrainingGoalThemeDTO>();

		for (GoalThemeDTO.ThemeCode code : TRAINING_THEMES) {
			themes.add(new TrainingGoalThemeDTO(code));
		}
		return themes;
	}
}
