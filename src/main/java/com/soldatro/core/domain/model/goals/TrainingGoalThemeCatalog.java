package com.soldatro.core.domain.model.goals;

import java.util.Collection;

/**
 * Catalog of the themes of training goals.
 */
public interface TrainingGoalThemeCatalog {

	/**
	 * @return the themes.
	 */
	Collection<TrainingGoalThemeDTO> build();
}
