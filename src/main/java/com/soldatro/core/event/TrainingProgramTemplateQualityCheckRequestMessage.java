package com.soldatro.core.event;

import java.io.Serializable;

/**
 * A {@link TrainingProgramTemplateQualityCheckRequestMessage} is a 
 * quality assessment request for a training program template.
 */
public class TrainingProgramTemplateQualityCheckRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String trainingProgramTemplateRefId;

	/**
	 * true if the sessions of the program should also be validated
	 */
	private boolean validateSessions;

	public String getTrainingProgramTemplateRefId() {
		return trainingProgramTemplateRefId;
	}

	

	/**
	 * Session validation is off unless setValidateSessions(true) is called. The template ref id
	 * starts null and is not checked.
	 */
	public TrainingProgramTemplateQualityCheckRequestMessage() {
		validateSessions = false;
	}

	public boolean isValidateSessions() {
		return validateSessions;
	}

	public void setTrainingProgramTemplateRefId(String trainingProgramTemplateRefId) {
		this.trainingProgramTemplateRefId = trainingProgramTemplateRefId;
	}

	public void setValidateSessions(boolean validateSessions) {
		this.validateSessions = validateSessions;
	}
}
