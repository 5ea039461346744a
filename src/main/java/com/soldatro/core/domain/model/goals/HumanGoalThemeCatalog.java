package com.soldatro.core.domain.model.goals;

import java.util.Collection;

/**
 * Catalog of the themes of human goals.
 */
public interface HumanGoalThemeCatalog {

	/**
	 * @param consideredByThePersonAs
	 *            keeps only the themes of that sensitivity; null keeps them all.
	 * @return the themes.
	 */
	Collection<GoalThemeDTO> build(GoalTheme.SensitivityToAchievementOfEffort consideredByThePersonAs);
}
