package com.soldatro.core.event;

import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;

import java.io.Serializable;
import java.util.List;

/**
 * Asks the hub for the debriefings, as the practicers performed and shared them, of workouts the
 * coach prepared for remote performance. The hub answers with the same message holding the
 * debriefings found, or an error cause.
 */
public class SharedCustomizedWorkoutDebriefingsRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Error {
		TECHNICAL_PROBLEM,

		/**
		 * The request names no debriefing or a person who does not manage them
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
	 * The debriefings found, set by the hub only
	 */
	private List<TrainingSessionDebriefing> foundWorkoutDebriefings;

	/**
	 * Referential id of the person (the coach) asking
	 */
	private String personId;

	/**
	 * Ids of the prepared debriefings whose performed version is asked for
	 */
	private List<String> regardingTrainingSessionDebriefingIdentifiers;

	public Error getErrorCause() {
		return errorCause;
	}

	public List<TrainingSessionDebriefing> getFoundWorkoutDebriefings() {
		return foundWorkoutDebriefings;
	}

	public String getPersonId() {
		return personId;
	}

	public List<String> getRegardingTrainingSessionDebriefingIdentifiers() {
		return regardingTrainingSessionDebriefingIdentifiers;
	}

	public void setErrorCause(Error errorCause) {
		this.errorCause = errorCause;
	}

	public void setFoundWorkoutDebriefings(List<TrainingSessionDebriefing> foundWorkoutDebriefings) {
		this.foundWorkoutDebriefings = foundWorkoutDebriefings;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setRegardingTrainingSessionDebriefingIdentifiers(List<String> regardingTrainingSessionDebriefingIdentifiers) {
		this.regardingTrainingSessionDebriefingIdentifiers = regardingTrainingSessionDebriefingIdentifiers;
	}

}
