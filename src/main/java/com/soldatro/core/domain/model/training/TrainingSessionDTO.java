/*
 * Carries a whole training session between the device and the hub. It holds the session's ids in
 * the local store, the hub and the calendar, its schedule and place, the ordered exercises, goals
 * and points, and its state flags. It also holds a snapshot of the practicer's profile, feelings,
 * health problems and practice level at session time. It is a plain Jackson bean with no logic.
 * Each exercise in the list is written with its type property, so the right ExerciseDTO subtype
 * comes back on reading. Nothing here checks that the ids, dates or profile fields agree.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.goals.TrainingGoalDTO;
import com.soldatro.core.domain.model.monitoring.measure.FeelingLevelDTO;
import com.soldatro.core.domain.model.monitoring.measure.PhysicalFeelingDTO;
import com.soldatro.core.domain.model.monitoring.practicer.SportPracticeLevelDTO;
import com.soldatro.core.domain.model.profiling.PersonDTO;
import com.soldatro.core.domain.model.profiling.health.HealthProblemDTO;
import com.soldatro.core.domain.model.training.status.TrainingSessionStateDTO;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Transfer form of a training session: when and where, its exercises, its goals, its state, and
 * the practicer's profile and feelings at the time of the session.
 */
@JsonTypeName("TrainingSessionDTO")
public class TrainingSessionDTO implements Serializable {

	/**
	 * Java serialization compares this value when reading instances back.
	 */
	private static final long serialVersionUID = 1L;

	/** Local database id. */
	private Long technicalIdentifier;

	/** Hub referential id of the session. */
	private String referentialTrainingSessionID;

	/** Id of the calendar event the session is booked in. */
	private Long calendarEventID;

	/** Local database id of the session's debriefing. */
	private Long trainingSessionDebriefingLocalTechnicalID;

	/** Id of the task the session was prepared for. */
	private String executedTaskRefId;

	/**
	 * Null until a state is set; readOnly below is a separate flag that this class does not derive
	 * from the state.
	 */
	private TrainingSessionStateDTO currentState;

	/** A performed session can no longer be changed. */
	private boolean readOnly;

	/** The session measures the practicer's level. */
	private boolean diagnosis;

	/**
	 * Nothing checks that the end date comes after the start date, and either may be null.
	 */
	private Date sessionStartDate;

	private Date sessionEndDate;

	/**
	 * Free text; no format is enforced.
	 */
	private String location;

	/**
	 * Elements may be any ExerciseDTO subtype, and each carries its own positionInTrainingSession;
	 * the list order is not checked against those positions.
	 */
	private List<ExerciseDTO> exercises;

	private List<TrainingGoalDTO> targetedGoals;

	/**
	 * An Integer, so null when not given, unlike the primitive height and weight below.
	 */
	private Integer targetedPointsQuantity;

	/**
	 * A Collection, where ExerciseDTO uses a List for its tips; Jackson reads a Collection into a
	 * list by default.
	 */
	private Collection<String> tips;

	private PersonDTO practicer;

	/**
	 * Both people are full PersonDTO objects, while each health problem below names the practicer
	 * only by a referential id.
	 */
	private PersonDTO coachedBy;

	/**
	 * Birthday and age are stored side by side, and no code here computes one from the other, so
	 * the two can disagree.
	 */
	private Date birthday;

	private Integer age;

	/** Practicer's height, in centimetres. */
	private int height;

	/** Practicer's weight. */
	private double weight;

	/**
	 * Difficulty uses FeelingLevelDTO, the same type as the felt difficulty of each exercise.
	 */
	private PhysicalFeelingDTO currentPracticerPhysicalFeeling;

	private FeelingLevelDTO difficultyLevel;

	/**
	 * Each element refers to its practicer by a string id that nothing here compares with the
	 * practicer field.
	 */
	private List<HealthProblemDTO> practicerNotifiedHealthProblems;

	private SportPracticeLevelDTO timedStatusOfSportPracticeLevel;

	public Integer getAge() {
		return age;
	}

	public Date getBirthday() {
		return birthday;
	}

	public Long getCalendarEventID() {
		return calendarEventID;
	}

	public PersonDTO getCoachedBy() {
		return coachedBy;
	}

	public PhysicalFeelingDTO getCurrentPracticerPhysicalFeeling() {
		return currentPracticerPhysicalFeeling;
	}

	public TrainingSessionStateDTO getCurrentState() {
		return currentState;
	}

	public FeelingLevelDTO getDifficultyLevel() {
		return difficultyLevel;
	}

	public String getExecutedTaskRefId() {
		return executedTaskRefId;
	}

	public List<ExerciseDTO> getExercises() {
		return exercises;
	}

	/**
	 * A primitive, so a session never given a height returns 0, which cannot be told apart from a
	 * stored 0.
	 */
	public int getHeight() {
		return height;
	}

	public String getLocation() {
		return location;
	}

	public PersonDTO getPracticer() {
		return practicer;
	}

	public List<HealthProblemDTO> getPracticerNotifiedHealthProblems() {
		return practicerNotifiedHealthProblems;
	}

	public String getReferentialTrainingSessionID() {
		return referentialTrainingSessionID;
	}

	public Date getSessionEndDate() {
		return sessionEndDate;
	}

	public Date getSessionStartDate() {
		return sessionStartDate;
	}

	public List<TrainingGoalDTO> getTargetedGoals() {
		return targetedGoals;
	}

	public Integer getTargetedPointsQuantity() {
		return targetedPointsQuantity;
	}

	public Long getTechnicalIdentifier() {
		return technicalIdentifier;
	}

	public SportPracticeLevelDTO getTimedStatusOfSportPracticeLevel() {
		return timedStatusOfSportPracticeLevel;
	}

	public Collection<String> getTips() {
		return tips;
	}

	public Long getTrainingSessionDebriefingLocalTechnicalID() {
		return trainingSessionDebriefingLocalTechnicalID;
	}

	/**
	 * Also 0.0 when never set, and no unit is recorded with it.
	 */
	public double getWeight() {
		return weight;
	}

	/**
	 * Because of the is prefix, Jackson names this property diagnosis; both booleans default to
	 * false.
	 */
	public boolean isDiagnosis() {
		return diagnosis;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setCalendarEventID(Long calendarEventID) {
		this.calendarEventID = calendarEventID;
	}

	public void setCoachedBy(PersonDTO coachedBy) {
		this.coachedBy = coachedBy;
	}

	public void setCurrentPracticerPhysicalFeeling(PhysicalFeelingDTO currentPracticerPhysicalFeeling) {
		this.currentPracticerPhysicalFeeling = currentPracticerPhysicalFeeling;
	}

	public void setCurrentState(TrainingSessionStateDTO currentState) {
		this.currentState = currentState;
	}

	public void setDiagnosis(boolean diagnosis) {
		this.diagnosis = diagnosis;
	}

	public void setDifficultyLevel(FeelingLevelDTO difficultyLevel) {
		this.difficultyLevel = difficultyLevel;
	}

	public void setExecutedTaskRefId(String executedTaskRefId) {
		this.executedTaskRefId = executedTaskRefId;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes show in this session.
	 */
	public void setExercises(List<ExerciseDTO> exercises) {
		this.exercises = exercises;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setPracticer(PersonDTO practicer) {
		this.practicer = practicer;
	}

	public void setPracticerNotifiedHealthProblems(List<HealthProblemDTO> practicerNotifiedHealthProblems) {
		this.practicerNotifiedHealthProblems = practicerNotifiedHealthProblems;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setReferentialTrainingSessionID(String referentialTrainingSessionID) {
		this.referentialTrainingSessionID = referentialTrainingSessionID;
	}

	public void setSessionEndDate(Date sessionEndDate) {
		this.sessionEndDate = sessionEndDate;
	}

	public void setSessionStartDate(Date sessionStartDate) {
		this.sessionStartDate = sessionStartDate;
	}

	public void setTargetedGoals(List<TrainingGoalDTO> targetedGoals) {
		this.targetedGoals = targetedGoals;
	}

	public void setTargetedPointsQuantity(Integer targetedPointsQuantity) {
		this.targetedPointsQuantity = targetedPointsQuantity;
	}

	public void setTechnicalIdentifier(Long technicalIdentifier) {
		this.technicalIdentifier = technicalIdentifier;
	}

	public void setTimedStatusOfSportPracticeLevel(SportPracticeLevelDTO timedStatusOfSportPracticeLevel) {
		this.timedStatusOfSportPracticeLevel = timedStatusOfSportPracticeLevel;
	}

	public void setTips(Collection<String> tips) {
		this.tips = tips;
	}

	public void setTrainingSessionDebriefingLocalTechnicalID(Long trainingSessionDebriefingLocalTechnicalID) {
		this.trainingSessionDebriefingLocalTechnicalID = trainingSessionDebriefingLocalTechnicalID;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
}
