package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Transfer form of a {@link GoalTheme}: the theme is known by the code of its translated label.
 * The "type" property tells a training theme from a human one.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = GoalThemeDTO.class)
@JsonSubTypes({@JsonSubTypes.Type(value = TrainingGoalThemeDTO.class, name = "TrainingGoalThemeDTO")})
@JsonTypeName("GoalThemeDTO")
public class GoalThemeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Themes of the referential, each with the bundle key of its label and whether people
	 * following it rather want to reduce a suffering or to improve themselves.
	 */
	public enum ThemeCode {
		/* Human themes */
		HEALTH("goaltheme.health.label", GoalTheme.SensitivityToAchievementOfEffort.REDUCE_SUFFERING),
		WELLNESS("goaltheme.wellness.label", GoalTheme.SensitivityToAchievementOfEffort.REDUCE_SUFFERING),
		PHYSICAL_APPEARANCE("goaltheme.physicalappearance.label", GoalTheme.SensitivityToAchievementOfEffort.DESIRE_OF_IMPROVEMENT),
		SOCIAL_LIFE("goaltheme.sociallife.label", GoalTheme.SensitivityToAchievementOfEffort.DESIRE_OF_IMPROVEMENT),
		/* Training themes */
		ENDURANCE("goaltheme.training.endurance.label", GoalTheme.SensitivityToAchievementOfEffort.DESIRE_OF_IMPROVEMENT),
		STRENGTH("goaltheme.training.strength.label", GoalTheme.SensitivityToAchievementOfEffort.DESIRE_OF_IMPROVEMENT),
		FLEXIBILITY("goaltheme.training.flexibility.label", GoalTheme.SensitivityToAchievementOfEffort.DESIRE_OF_IMPROVEMENT),
		WEIGHT_LOSS("goaltheme.training.weightloss.label", GoalTheme.SensitivityToAchievementOfEffort.DESIRE_OF_IMPROVEMENT),
		REHABILITATION("goaltheme.training.rehabilitation.label", GoalTheme.SensitivityToAchievementOfEffort.REDUCE_SUFFERING);

		private final String resourceNameCode;
		private final GoalTheme.SensitivityToAchievementOfEffort sensitivity;

		private ThemeCode(String resourceNameCode, GoalTheme.SensitivityToAchievementOfEffort sensitivity) {
			this.resourceNameCode = resourceNameCode;
			this.sensitivity = sensitivity;
		}

		@JsonIgnore
		public String getResourceNameCode() {
			return resourceNameCode;
		}

		@JsonIgnore
		public GoalTheme.SensitivityToAchievementOfEffort getSensitivity() {
			return sensitivity;
		}
	}

	private ThemeCode labelTranslationCode;

	public GoalThemeDTO() {
	}

	public GoalThemeDTO(ThemeCode labelTranslationCode) {
		this.labelTranslationCode = labelTranslationCode;
	}

	public ThemeCode getLabelTranslationCode() {
		return labelTranslationCode;
	}

	public void setLabelTranslationCode(ThemeCode labelTranslationCode) {
		this.labelTranslationCode = labelTranslationCode;
	}
}
