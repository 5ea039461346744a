package com.soldatro.core.event;

import com.soldatro.core.domain.model.templating.TrainingProgramTemplate;

import java.io.Serializable;

/**
 * A {@link TrainingProgramTemplatePreparationRequestMessage} asks to prepare 
 * a {@link TrainingProgramTemplate} and carries the current {@link #status}.
 */
public class TrainingProgramTemplatePreparationRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Error {
		TECHNICAL_PROBLEM,
		
		/**
		 * The program cannot be prepared because the request parameters 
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
	
	/**
	 * The status starts null, since neither constructor sets it.
	 */
	public enum Status {
		/**
		 * The program template has been updated
		 */
		UPDATED,
		/**
		 * The program template has been created
		 */
		CREATED;

		public String toString() {
			return this.name();
		}
	}

	private String appId;
	
	/**
	 * Error cause, if any
	 */
	private Error errorCause;
	
	/**
	 * The program template frame sent by the coach
	 */
	private TrainingProgramTemplate prepare;

	/**
	 * The person preparing the program
	 */
	private String preparedByPersonId;

	/**
	 * The preparation status
	 */
	private Status status;

	
	/**
	 * Leaves preparedByPersonId null. Only the other constructor checks it, and
	 * setPreparedByPersonId accepts any value.
	 */
	public TrainingProgramTemplatePreparationRequestMessage() {
		
	}
	
	/**
	 * Rejects a null or empty id with IllegalArgumentException. An id made only of whitespace
	 * still passes.
	 */
	public TrainingProgramTemplatePreparationRequestMessage(String preparedByPersonId) 
			throws IllegalArgumentException {
		
		if(preparedByPersonId == null || preparedByPersonId.equals("")) {
			throw new IllegalArgumentException("The person id parameter must be defined !");
		}
		this.preparedByPersonId = preparedByPersonId;
	}
	

	public String getAppId() {
		return appId;
	}
	

	public Error getErrorCause() {
		return errorCause;
	}

	public TrainingProgramTemplate getPrepare() {
		return prepare;
	}

	public String getPreparedByPersonId() {
		return preparedByPersonId;
	}
	
	public Status getStatus() {
		return status;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setErrorCause(Error errorCause) {
		this.errorCause = errorCause;
	}

	public void setPrepare(TrainingProgramTemplate prepare) {
		this.prepare = prepare;
	}

	public void setPreparedByPersonId(String preparedByPersonId) {
		this.preparedByPersonId = preparedByPersonId;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	
}
