/*
 * Training-goal variant of the theme DTO, whose JSON type name tells it apart from other themes;
 * both constructors defer entirely to the parent.
 */
package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of a theme of training goals.
 */
@JsonTypeName("TrainingGoalThemeDTO")
public class TrainingGoalThemeDTO extends GoalThemeDTO {

	private static final long serialVersionUID = 1L;

	public TrainingGoalThemeDTO() {
		super();
	}

	public TrainingGoalThemeDTO(ThemeCode labelTranslationCode) {
		super(labelTranslationCode);
	}
}
