/*
 * Carries one round trip between a coach's app and the hub for turning a prepared workout into a
 * template to perform. The caller fills the workout, the people, the debriefing templates and the
 * measures. The hub's answer then fills status, errorCause and preparedDebriefingTemplate on the
 * same type. The class holds no logic: every field is a plain property with a getter and setter,
 * and none has a default, so an unset field reads as null.
 */
package com.soldatro.core.event;

import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.monitoring.measure.MeasureModel;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.templating.BodyMeasurementDebriefingTemplate;
import com.soldatro.core.domain.model.templating.StiffnessDebriefingTemplate;
import com.soldatro.core.domain.model.templating.TrainingSessionDebriefingTemplate;
import com.soldatro.core.domain.model.templating.WeightDebriefingTemplate;
import com.soldatro.core.domain.model.training.TrainingSession;

import java.io.Serializable;

/**
 * Asks the hub to promote a workout prepared by a coach into a debriefing template that the
 * practicer performs. The request part mirrors the fields of TrainingSessionDebriefingTemplate;
 * the hub answers with the same message: PROMOTED with the prepared template, or FAIL with an
 * error cause.
 */
public class PreparedWorkoutToPerformTemplateRequestMessage implements Serializable {

	/**
	 * Java serialization checks this id when reading; kept at 1L, changes to the field list do not
	 * by themselves reject streams written before them.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Reason for a refusal; nothing here ties it to status, so a reader checks status before
	 * trusting errorCause.
	 */
	public enum Error {
		TECHNICAL_PROBLEM,

		/**
		 * The workout sent cannot be performed as it is and was refused
		 */
		INVALID_WORKOUT;

		/**
		 * Pins the text to the constant name, so the string form round-trips through valueOf.
		 */
		public String toString() {
			return this.name();
		}
	}

	/**
	 * Left null in a request built by the caller, since nothing here sets a default; the hub's
	 * answer sets PROMOTED or FAIL.
	 */
	public enum Status {
		PROMOTED,
		FAIL;

		/**
		 * Returns the constant name, as the Error enum does, so the text round-trips through
		 * valueOf; a display label here would break that.
		 */
		public String toString() {
			return this.name();
		}
	}

	/**
	 * How the workout is coached
	 */
	public enum TrainingKind {
		/**
		 * Same constant names as WorkoutDebriefingSharingRequestMessage.TrainingKind, yet a
		 * distinct type; moving a value between the two goes through name() and valueOf.
		 */
		LIVE_COACHING,
		REMOTE_COACHING;

		public String toString() {
			return this.name();
		}
	}

	private String appId;

	private Error errorCause;

	/**
	 * Boxed Boolean, so an unset value reads as null and stays apart from false.
	 */
	private Boolean getWhereTrainingWasExecuted;

	/**
	 * The coach who prepared the workout
	 */
	private Person managedBy;

	/**
	 * Held by reference, as the setter stores the object it gets; changing that object after
	 * setting it also changes this message.
	 */
	private MeasureModel measureToExecuteBetweenSessionSteps;

	private MeasureModel measureToExecutePerExercise;

	private BodyMeasurementDebriefingTemplate practicerBodyMeasuresDebriefingToReturn;

	private WeightDebriefingTemplate practicerCurrentWeightDebriefingToReturn;

	private StiffnessDebriefingTemplate practicerStiffnessDebriefingToReturn;

	/**
	 * Boxed so an unset delay reads as null rather than 0; the count is in minutes, so 90 means an
	 * hour and a half.
	 */
	private Long practicerTrainingDebriefingSendingDelayInMinutes;

	/**
	 * The template built by the hub, set in its answer only
	 */
	private TrainingSessionDebriefingTemplate preparedDebriefingTemplate;

	/**
	 * The ref id of the task during which the workout was prepared, if any
	 */
	private String preparedDuringTaskRefId;

	private Status status;

	private Presentation templatePresentation;

	/**
	 * The practicer who performs the workout
	 */
	private Person toPerformBy;

	private TrainingKind typeOfTraining;

	/**
	 * The prepared workout
	 */
	private TrainingSession workoutTemplate;

	public String getAppId() {
		return appId;
	}

	public Error getErrorCause() {
		return errorCause;
	}

	/**
	 * The field name already starts with get, so the getter carries it twice; bean-style mappers
	 * derive the property getWhereTrainingWasExecuted from this name, and renaming only the getter
	 * or only the setter would split it into two properties.
	 */
	public Boolean getGetWhereTrainingWasExecuted() {
		return getWhereTrainingWasExecuted;
	}

	public Person getManagedBy() {
		return managedBy;
	}

	public MeasureModel getMeasureToExecuteBetweenSessionSteps() {
		return measureToExecuteBetweenSessionSteps;
	}

	public MeasureModel getMeasureToExecutePerExercise() {
		return measureToExecutePerExercise;
	}

	public BodyMeasurementDebriefingTemplate getPracticerBodyMeasuresDebriefingToReturn() {
		return practicerBodyMeasuresDebriefingToReturn;
	}

	public WeightDebriefingTemplate getPracticerCurrentWeightDebriefingToReturn() {
		return practicerCurrentWeightDebriefingToReturn;
	}

	public StiffnessDebriefingTemplate getPracticerStiffnessDebriefingToReturn() {
		return practicerStiffnessDebriefingToReturn;
	}

	public Long getPracticerTrainingDebriefingSendingDelayInMinutes() {
		return practicerTrainingDebriefingSendingDelayInMinutes;
	}

	public TrainingSessionDebriefingTemplate getPreparedDebriefingTemplate() {
		return preparedDebriefingTemplate;
	}

	public String getPreparedDuringTaskRefId() {
		return preparedDuringTaskRefId;
	}

	public Status getStatus() {
		return status;
	}

	public Presentation getTemplatePresentation() {
		return templatePresentation;
	}

	public Person getToPerformBy() {
		return toPerformBy;
	}

	public TrainingKind getTypeOfTraining() {
		return typeOfTraining;
	}

	public TrainingSession getWorkoutTemplate() {
		return workoutTemplate;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setErrorCause(Error errorCause) {
		this.errorCause = errorCause;
	}

	public void setGetWhereTrainingWasExecuted(Boolean getWhereTrainingWasExecuted) {
		this.getWhereTrainingWasExecuted = getWhereTrainingWasExecuted;
	}

	public void setManagedBy(Person managedBy) {
		this.managedBy = managedBy;
	}

	public void setMeasureToExecuteBetweenSessionSteps(MeasureModel measureToExecuteBetweenSessionSteps) {
		this.measureToExecuteBetweenSessionSteps = measureToExecuteBetweenSessionSteps;
	}

	public void setMeasureToExecutePerExercise(MeasureModel measureToExecutePerExercise) {
		this.measureToExecutePerExercise = measureToExecutePerExercise;
	}

	public void setPracticerBodyMeasuresDebriefingToReturn(BodyMeasurementDebriefingTemplate practicerBodyMeasuresDebriefingToReturn) {
		this.practicerBodyMeasuresDebriefingToReturn = practicerBodyMeasuresDebriefingToReturn;
	}

	public void setPracticerCurrentWeightDebriefingToReturn(WeightDebriefingTemplate practicerCurrentWeightDebriefingToReturn) {
		this.practicerCurrentWeightDebriefingToReturn = practicerCurrentWeightDebriefingToReturn;
	}

	public void setPracticerStiffnessDebriefingToReturn(StiffnessDebriefingTemplate practicerStiffnessDebriefingToReturn) {
		this.practicerStiffnessDebriefingToReturn = practicerStiffnessDebriefingToReturn;
	}

	public void setPracticerTrainingDebriefingSendingDelayInMinutes(Long practicerTrainingDebriefingSendingDelayInMinutes) {
		this.practicerTrainingDebriefingSendingDelayInMinutes = practicerTrainingDebriefingSendingDelayInMinutes;
	}

	public void setPreparedDebriefingTemplate(TrainingSessionDebriefingTemplate preparedDebriefingTemplate) {
		this.preparedDebriefingTemplate = preparedDebriefingTemplate;
	}

	public void setPreparedDuringTaskRefId(String preparedDuringTaskRefId) {
		this.preparedDuringTaskRefId = preparedDuringTaskRefId;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setTemplatePresentation(Presentation templatePresentation) {
		this.templatePresentation = templatePresentation;
	}

	public void setToPerformBy(Person toPerformBy) {
		this.toPerformBy = toPerformBy;
	}

	public void setTypeOfTraining(TrainingKind typeOfTraining) {
		this.typeOfTraining = typeOfTraining;
	}

	public void setWorkoutTemplate(TrainingSession workoutTemplate) {
		this.workoutTemplate = workoutTemplate;
	}

}
