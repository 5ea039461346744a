/*
 * Lists the four human goal themes as new DTOs on each call, optionally keeping only those
 * matching how the person considers effort.
 */
package com.soldatro.core.domain.model.goals.impl;

import com.soldatro.core.domain.model.goals.GoalTheme;
import com.soldatro.core.domain.model.goals.GoalThemeDTO;
import com.soldatro.core.domain.model.goals.HumanGoalThemeCatalog;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The human goal themes of the referential. Each call builds new DTOs.
 */
public class HumanGoalThemeCatalogImpl implements HumanGoalThemeCatalog {

	/**
	 * The order here is the order of the returned collection.
	 */
	private static final GoalThemeDTO.ThemeCode[] HUMAN_THEMES = {
		GoalThemeDTO.ThemeCode.HEALTH,
		GoalThemeDTO.ThemeCode.WELLNESS,
		GoalThemeDTO.ThemeCode.PHYSICAL_APPEARANCE,
		GoalThemeDTO.ThemeCode.SOCIAL_LIFE
	};

	@Override
	public Collection<GoalThemeDTO> build(GoalTheme.SensitivityToAchievementOfEffort consideredByThePersonAs) {
		Collection<GoalThemeDTO> themes = new ArrayList<GoalThemeDTO>();

		for (GoalThemeDTO.ThemeCode code : HUMAN_THEMES) {
			// A null sensitivity disables the filter and returns all four themes; otherwise only
			// codes carrying that same sensitivity are kept, so the result may be empty.
			if ((consideredByThePersonAs == null) || (code.getSensitivity() == consideredByThePersonAs)) {
				themes.add(new GoalThemeDTO(code));
			}
		}
		return themes;
	}
}
