package com.aldebex.soldatro.fitboard.core.bo.goals;

import java.io.Serializable;

/**
 * The theme of a training goal (endurance, weight loss, ...), named by the code of its
 * translation; a theme without code is a free goal.
 */
public class TrainingGoalThemeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String labelTranslationCode;

	public String getLabelTranslationCode() {
		return labelTranslationCode;
	}

	public void setLabelTranslationCode(String labelTranslationCode) {
		this.labelTranslationCode = labelTranslationCode;
	}
}
