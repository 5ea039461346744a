package com.soldatro.core.event;

import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Asks the hub for the workout debriefings that the given beneficiaries shared since a date. The
 * hub answers with the same message holding the debriefings found, or an error cause.
 */
public class BeneficiariesSharedWorkoutDebriefingsRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Error {
		TECHNICAL_PROBLEM,

		/**
		 * The request names no beneficiary or an unknown one
		 */
		INVALID_REQUEST;

		/**
		 * Pins the text to the constant name, so the string form round-trips through valueOf.
		 */
		public String toString() {
			return this.name();
		}
	}

	private Error errorCause;

	/**
	 * Referential ids of the persons whose debriefings are asked for
	 */
	private List<String> executedByPersonsReferentialIds;

	/**
	 * The debriefings found, set by the hub only
	 */
	private List<TrainingSessionDebriefing> foundWorkoutDebriefings;

	/**
	 * Only debriefings shared after this date are asked for; null asks for all of them
	 */
	private Date since;

	public Error getErrorCause() {
		return errorCause;
	}

	public List<String> getExecutedByPersonsReferentialIds() {
		return executedByPersonsReferentialIds;
	}

	public List<TrainingSessionDebriefing> getFoundWorkoutDebriefings() {
		return foundWorkoutDebriefings;
	}

	public Date getSince() {
		return since;
	}

	public void setErrorCause(Error errorCause) {
		this.errorCause = errorCause;
	}

	public void setExecutedByPersonsReferentialIds(List<String> executedByPersonsReferentialIds) {
		this.executedByPersonsReferentialIds = executedByPersonsReferentialIds;
	}

	public void setFoundWorkoutDebriefings(List<TrainingSessionDebriefing> foundWorkoutDebriefings) {
		this.foundWorkoutDebriefings = foundWorkoutDebriefings;
	}

	public void setSince(Date since) {
		this.since = since;
	}

}
