package com.soldatro.core.event;

import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;

import java.io.Serializable;

/**
 * Asks the hub to share (promote) a workout debriefing with the stakeholders of the practicer.
 * The hub answers with the same message: SHARED with the debriefing as it stored it, or FAIL with
 * an error cause.
 */
public class WorkoutDebriefingSharingRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Error {
		TECHNICAL_PROBLEM,

		/**
		 * The debriefing is incomplete or inconsistent and was refused
		 */
		INVALID_DEBRIEFING;

		/**
		 * Pins the text to the constant name, so the string form round-trips through valueOf.
		 */
		public String toString() {
			return this.name();
		}
	}

	public enum Status {
		SHARED,
		FAIL;

		public String toString() {
			return this.name();
		}
	}

	/**
	 * How the workout was coached
	 */
	public enum TrainingKind {
		/**
		 * The coach was beside the practicer
		 */
		LIVE_COACHING,
		/**
		 * The practicer trained alone with a workout prepared by the coach
		 */
		REMOTE_COACHING;

		public String toString() {
			return this.name();
		}
	}

	private String appId;

	private TrainingSessionDebriefing debriefing;

	private Error errorCause;

	/**
	 * Starts null; only the hub's answer sets it
	 */
	private Status status;

	private TrainingKind typeOfTraining;

	public String getAppId() {
		return appId;
	}

	public TrainingSessionDebriefing getDebriefing() {
		return debriefing;
	}

	public Error getErrorCause() {
		return errorCause;
	}

	public Status getStatus() {
		return status;
	}

	public TrainingKind getTypeOfTraining() {
		return typeOfTraining;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setDebriefing(TrainingSessionDebriefing debriefing) {
		this.debriefing = debriefing;
	}

	public void setErrorCause(Error errorCause) {
		this.errorCause = errorCause;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setTypeOfTraining(TrainingKind typeOfTraining) {
		this.typeOfTraining = typeOfTraining;
	}

}
