package com.soldatro.core.event;

import com.soldatro.core.domain.model.Task;

import java.io.Serializable;
import java.util.Date;

/**
 * Asks the hub for the tasks of preparing workouts assigned to a person (a coach), changed after
 * a date. The hub answers with the same message: FOUND with the tasks, NOT_FOUND, or an error
 * cause.
 */
public class WorkoutToPrepareTasksRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Error {
		TECHNICAL_PROBLEM,

		/**
		 * The request parameters are invalid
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

	private Error errorCause;

	/**
	 * The tasks found, set by the hub only
	 */
	private Task[] found;

	/**
	 * Only tasks changed after this date are asked for; null asks for all of them
	 */
	private Date modifiedAfter;

	/**
	 * Referential id of the person the tasks are assigned to
	 */
	private String personId;

	private Status status;

	/**
	 * Used by the JSON mapper to read the hub's answer.
	 */
	public WorkoutToPrepareTasksRequestMessage() {

	}

	/**
	 * Rejects a null or empty id with IllegalArgumentException.
	 */
	public WorkoutToPrepareTasksRequestMessage(String personId) throws IllegalArgumentException {
		if (personId == null || personId.equals("")) {
			throw new IllegalArgumentException("The person id parameter must be defined !");
		}
		this.personId = personId;
	}

	public Error getErrorCause() {
		return errorCause;
	}

	public Task[] getFound() {
		return found;
	}

	public Date getModifiedAfter() {
		return modifiedAfter;
	}

	public String getPersonId() {
		return personId;
	}

	public Status getStatus() {
		return status;
	}

	public void setErrorCause(Error errorCause) {
		this.errorCause = errorCause;
	}

	public void setFound(Task[] found) {
		this.found = found;
	}

	public void setModifiedAfter(Date modifiedAfter) {
		this.modifiedAfter = modifiedAfter;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

}
