/*
 * Holds one exercise of a session both as planned and as performed, as a Jackson bean whose
 * concrete class comes from the type property. The base class carries what every kind shares:
 * position, status, rest delays, time, points, muscle group, equipment, tips and felt difficulty.
 * Status is a plain int drawn from the constants below. ExerciseSerieDTO copies these constants,
 * so an exercise and its series use the same codes.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.environment.EquipmentDTO;
import com.soldatro.core.domain.model.monitoring.measure.FeelingLevelDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Transfer form of an exercise of a session, as planned and, once done, as performed. The subtype
 * tells how the exercise is run: by series, by duration (stretching being one), or combining both.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = ExerciseDTO.class)
@JsonSubTypes({
	// Each name here must equal the JsonTypeName of that class. Through defaultImpl, a document
	// with no type property is read as a plain ExerciseDTO. The stretching class is listed here
	// too, although it extends the duration class.
	@JsonSubTypes.Type(value = ExerciseWithSerieDTO.class, name = "ExerciseWithSerieDTO"),
	@JsonSubTypes.Type(value = ExerciseWithDurationDTO.class, name = "ExerciseWithDurationDTO"),
	@JsonSubTypes.Type(value = ExerciseWithStretchingDTO.class, name = "ExerciseWithStretchingDTO"),
	@JsonSubTypes.Type(value = ExerciseWithCombinedDTO.class, name = "ExerciseWithCombinedDTO")
})
@JsonTypeName("ExerciseDTO")
public class ExerciseDTO implements Serializable {

	// Java serialization compares this value when reading, so changing it makes previously written
	// instances unreadable.
	private static final long serialVersionUID = 1L;

	/** Not started yet. */
	public static final int WAITING_EXECUTE_STATUS = 0;
	/** Being performed. */
	public static final int EXECUTE_IN_PROGRESS_STATUS = 1;
	/** Paused. */
	public static final int PAUSE_STATUS = 2;
	/** Performed. */
	public static final int EXECUTED_STATUS = 3;
	/** Ended before its planned end. */
	public static final int FORCED_STATUS = 4;

	private String label;

	/** Position of the exercise in its session, from 0. */
	private int positionInTrainingSession;

	// A new instance starts as waiting. So does one read from a document that lacks the status,
	// because Jackson builds it through the no-argument constructor.
	private int currentStatus = WAITING_EXECUTE_STATUS;

	/** Rest the practicer takes after the exercise, as planned. */
	private Double afterExecutePracticerRestDelayInSeconds;

	/** Rest the practicer actually took. */
	private Double observedRestDelayInSeconds;

	// This is in minutes, while the rest delays above are in seconds: 1.5 here is 90 seconds, not
	// 1.5 seconds.
	private Double totalTimeInMinutesToExecute;

	// These are planned points, and winPoints below holds the points earned. Both are Integer, so
	// null can mean not given, unlike the int status.
	private Integer targetedPoints;

	private Integer winPoints;

	private Integer loopPerformed;

	private MuscleGroupDTO muscleGroupPerformed;

	private List<EquipmentDTO> toUse;

	private String difficultyDescribes;

	private FeelingLevelDTO feeledDifficultyLevel;

	private List<String> tips;

	public Double getAfterExecutePracticerRestDelayInSeconds() {
		return afterExecutePracticerRestDelayInSeconds;
	}

	public int getCurrentStatus() {
		return currentStatus;
	}

	public String getDifficultyDescribes() {
		return difficultyDescribes;
	}

	public FeelingLevelDTO getFeeledDifficultyLevel() {
		return feeledDifficultyLevel;
	}

	public String getLabel() {
		return label;
	}

	public Integer getLoopPerformed() {
		return loopPerformed;
	}

	/**
	 * @return the name of the worked muscle group, null when none
	 */
	@JsonIgnore
	public String getMuscleGroupName() {
		// Gives the constant name, such as LEGS_GROUP, not the translation code of its label.
		// JsonIgnore keeps it out of documents, so the group is written only once, through
		// muscleGroupPerformed.
		return (muscleGroupPerformed != null) ? muscleGroupPerformed.name() : null;
	}

	public MuscleGroupDTO getMuscleGroupPerformed() {
		return muscleGroupPerformed;
	}

	public Double getObservedRestDelayInSeconds() {
		return observedRestDelayInSeconds;
	}

	public int getPositionInTrainingSession() {
		return positionInTrainingSession;
	}

	public Integer getTargetedPoints() {
		return targetedPoints;
	}

	// Returns the stored list itself, so changes the caller makes show in this DTO.
	public List<String> getTips() {
		return tips;
	}

	public List<EquipmentDTO> getToUse() {
		return toUse;
	}

	public Double getTotalTimeInMinutesToExecute() {
		return totalTimeInMinutesToExecute;
	}

	public Integer getWinPoints() {
		return winPoints;
	}

	public void setAfterExecutePracticerRestDelayInSeconds(Double afterExecutePracticerRestDelayInSeconds) {
		this.afterExecutePracticerRestDelayInSeconds = afterExecutePracticerRestDelayInSeconds;
	}

	// Stores any int without a check; values other than the five constants above have no name
	// here.
	public void setCurrentStatus(int currentStatus) {
		this.currentStatus = currentStatus;
	}

	public void setDifficultyDescribes(String difficultyDescribes) {
		this.difficultyDescribes = difficultyDescribes;
	}

	public void setFeeledDifficultyLevel(FeelingLevelDTO feeledDifficultyLevel) {
		this.feeledDifficultyLevel = feeledDifficultyLevel;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLoopPerformed(Integer loopPerformed) {
		this.loopPerformed = loopPerformed;
	}

	public void setMuscleGroupPerformed(MuscleGroupDTO muscleGroupPerformed) {
		this.muscleGroupPerformed = muscleGroupPerformed;
	}

	public void setObservedRestDelayInSeconds(Double observedRestDelayInSeconds) {
		this.observedRestDelayInSeconds = observedRestDelayInSeconds;
	}

	public void setPositionInTrainingSession(int positionInTrainingSession) {
		this.positionInTrainingSession = positionInTrainingSession;
	}

	public void setTargetedPoints(Integer targetedPoints) {
		this.targetedPoints = targetedPoints;
	}

	public void setTips(List<String> tips) {
		this.tips = tips;
	}

	public void setToUse(List<EquipmentDTO> toUse) {
		this.toUse = toUse;
	}

	public void setTotalTimeInMinutesToExecute(Double totalTimeInMinutesToExecute) {
		this.totalTimeInMinutesToExecute = totalTimeInMinutesToExecute;
	}

	public void setWinPoints(Integer winPoints) {
		this.winPoints = winPoints;
	}
}
