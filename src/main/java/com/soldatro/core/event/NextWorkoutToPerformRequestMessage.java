package com.soldatro.core.event;

import com.soldatro.core.domain.model.templating.TrainingSessionDebriefingTemplate;

import java.io.Serializable;

/**
 * Holds both the request (personId, notify) and its result (status, found, errorCause). The result
 * fields start null until they are set.
 */
public class NextWorkoutToPerformRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Error {
		TECHNICAL_PROBLEM,
		
		/**
		 * The current workout cannot be calculated because the request parameters 
		 * are invalid
		 */
		INVALID_REQUEST;

		/**
		 * Pins the text to the constant name, so the string form round-trips through valueOf.
		 */
		public String toString() {
			return this.name();
		}
	}
	
	public enum Status {
		NOT_FOUND,
		FOUND;

		public String toString() {
			return this.name();
		}
	}
	
	/**
	 * Error cause, if any
	 */
	private Error errorCause;
	
	/**
	 * The workout found
	 */
	private TrainingSessionDebriefingTemplate found;

	/**
	 * true if the result should be notified
	 */
	private boolean notify = false;

	/**
	 * The person the next workout is requested for
	 */
	private String personId;
	

	/**
	 * The current workout status
	 */
	private Status status;


	/**
	 * The id of the training program frame in progress the upcoming workout
	 * belongs to
	 */
	private String trainingProgramFollowedByBeneficiaryRefId;

	/**
	 * The technical id of the workout found
	 */
	private String trainingSessionDebriefingTemplateId;
	
	/**
	 * Leaves personId null. setPersonId accepts null or empty ids, unlike the other constructor.
	 */
	public NextWorkoutToPerformRequestMessage() {
		
	}
	
	/**
	 * Rejects a null or empty id with IllegalArgumentException. A blank id such as a single space
	 * still passes.
	 */
	public NextWorkoutToPerformRequestMessage(String personId) throws IllegalArgumentException {
		if(personId == null || personId.equals("")) {
			throw new IllegalArgumentException("The person id parameter must be defined !");
		}
		this.personId = personId;
	}
	
	public Error getErrorCause() {
		return errorCause;
	}
	
	public TrainingSessionDebriefingTemplate getFound() {
		return found;
	}

	public String getPersonId() {
		return personId;
	}

	public Status getStatus() {
		return status;
	}

	public String getTrainingProgramFollowedByBeneficiaryRefId() {
		return trainingProgramFollowedByBeneficiaryRefId;
	}

	
	public String getTrainingSessionDebriefingTemplateId() {
		return trainingSessionDebriefingTemplateId;
	}

	public boolean isNotify() {
		return notify;
	}

	public void setErrorCause(Error errorCause) {
		this.errorCause = errorCause;
	}

	public void setFound(TrainingSessionDebriefingTemplate found) {
		this.found = found;
	}
	
	public void setNotify(boolean notify) {
		this.notify = notify;
	}
	
	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setTrainingProgramFollowedByBeneficiaryRefId(String trainingProgramFollowedByBeneficiaryRefId) {
		this.trainingProgramFollowedByBeneficiaryRefId = trainingProgramFollowedByBeneficiaryRefId;
	}

	public void setTrainingSessionDebriefingTemplateId(String trainingSessionDebriefingTemplateId) {
		this.trainingSessionDebriefingTemplateId = trainingSessionDebriefingTemplateId;
	}



}
