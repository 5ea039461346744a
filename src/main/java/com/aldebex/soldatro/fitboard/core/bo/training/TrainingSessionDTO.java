package com.aldebex.soldatro.fitboard.core.bo.training;

import com.aldebex.soldatro.fitboard.core.bo.goals.TrainingGoalDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FeelingLevel;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionPlannedStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A training session of a practicer with a coach: when and where, its exercises, goals and tips,
 * the practicer's measures and feelings on that day, and where it stands.
 */
public class TrainingSessionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Identifier in the local object store. */
	private Long technicalIdentifier;
	/** Identifier of the session on the hub. */
	private String referentialTrainingSessionID;
	/** Identifier of the calendar event of the session. */
	private Long calendarEventID;
	/** Hub identifier of the task that the session carries out. */
	private String executedTaskRefId;
	/** Local identifier of the debriefing of the session. */
	private Long trainingSessionDebriefingLocalTechnicalID;

	private UserAccountDTO practicer;
	private UserAccountDTO coachedBy;
	private Date sessionStartDate;
	private Date sessionEndDate;
	private String location;
	/** Goal written as free text by earlier versions. */
	private String goal;
	private List<TrainingGoalDTO> targetedGoals;
	private List<String> tips;
	private List<ExerciseDTO> exercises;
	private TrainingSessionState currentState;
	private boolean readOnly;

	/** The practicer's measures on the day of the session. */
	private Date birthday;
	private int age;
	private Integer height;
	private Double weight;
	private PhysicalFeelingDTO currentPracticerPhysicalFeeling;
	private SportPracticeLevelDTO timedStatusOfSportPracticeLevel;
	private List<HealthProblemDTO> practicerNotifiedHealthProblems;
	/** How hard the practicer felt the whole session. */
	private FeelingLevel difficultyLevel;

	public TrainingSessionDTO() {
	}

	/**
	 * The application's copy of a session of the shared model (as a debriefing carries it): its
	 * identifiers, dates, place, state, exercises, goals, tips and the practicer's measures and
	 * feelings. The practicer and the coach, which the shared model holds as persons only, are left
	 * for the caller to set from the stored accounts.
	 * 
	 * @param source the session to copy; null gives an empty session
	 */
	public TrainingSessionDTO(com.soldatro.core.domain.model.training.TrainingSessionDTO source) {
		if (source == null) {
			return;
		}
		technicalIdentifier = source.getTechnicalIdentifier();
		referentialTrainingSessionID = source.getReferentialTrainingSessionID();
		calendarEventID = source.getCalendarEventID();
		executedTaskRefId = source.getExecutedTaskRefId();
		trainingSessionDebriefingLocalTechnicalID = source.getTrainingSessionDebriefingLocalTechnicalID();
		sessionStartDate = source.getSessionStartDate();
		sessionEndDate = source.getSessionEndDate();
		location = source.getLocation();
		currentState = SharedTrainingSessionConverter.toState(source.getCurrentState());
		readOnly = source.isReadOnly();
		exercises = SharedTrainingSessionConverter.toExercises(source.getExercises());
		targetedGoals = SharedTrainingSessionConverter.toGoals(source.getTargetedGoals());
		setTips(source.getTips());
		birthday = source.getBirthday();
		if (source.getAge() != null) {
			age = source.getAge();
		}
		if (source.getHeight() > 0) {
			height = source.getHeight();
		}
		if (source.getWeight() > 0) {
			weight = source.getWeight();
		}
		currentPracticerPhysicalFeeling = SharedTrainingSessionConverter.toPhysicalFeeling(source.getCurrentPracticerPhysicalFeeling());
		timedStatusOfSportPracticeLevel = SharedTrainingSessionConverter.toSportPracticeLevel(source.getTimedStatusOfSportPracticeLevel());
		practicerNotifiedHealthProblems = SharedTrainingSessionConverter.toHealthProblems(source.getPracticerNotifiedHealthProblems());
		difficultyLevel = SharedTrainingSessionConverter.toFeelingLevel(source.getDifficultyLevel());
	}

	public Long getTechnicalIdentifier() {
		return technicalIdentifier;
	}

	public void setTechnicalIdentifier(Long technicalIdentifier) {
		this.technicalIdentifier = technicalIdentifier;
	}

	public String getReferentialTrainingSessionID() {
		return referentialTrainingSessionID;
	}

	public void setReferentialTrainingSessionID(String referentialTrainingSessionID) {
		this.referentialTrainingSessionID = referentialTrainingSessionID;
	}

	public Long getCalendarEventID() {
		return calendarEventID;
	}

	public void setCalendarEventID(Long calendarEventID) {
		this.calendarEventID = calendarEventID;
	}

	public String getExecutedTaskRefId() {
		return executedTaskRefId;
	}

	public void setExecutedTaskRefId(String executedTaskRefId) {
		this.executedTaskRefId = executedTaskRefId;
	}

	public Long getTrainingSessionDebriefingLocalTechnicalID() {
		return trainingSessionDebriefingLocalTechnicalID;
	}

	public void setTrainingSessionDebriefingLocalTechnicalID(Long trainingSessionDebriefingLocalTechnicalID) {
		this.trainingSessionDebriefingLocalTechnicalID = trainingSessionDebriefingLocalTechnicalID;
	}

	public UserAccountDTO getPracticer() {
		return practicer;
	}

	public void setPracticer(UserAccountDTO practicer) {
		this.practicer = practicer;
	}

	public UserAccountDTO getCoachedBy() {
		return coachedBy;
	}

	public void setCoachedBy(UserAccountDTO coachedBy) {
		this.coachedBy = coachedBy;
	}

	public Date getSessionStartDate() {
		return sessionStartDate;
	}

	public void setSessionStartDate(Date sessionStartDate) {
		this.sessionStartDate = sessionStartDate;
	}

	public Date getSessionEndDate() {
		return sessionEndDate;
	}

	public void setSessionEndDate(Date sessionEndDate) {
		this.sessionEndDate = sessionEndDate;
	}

	/**
	 * @return the time from the start to the end of the session, in minutes; null while either is
	 *         unknown
	 */
	public Double getTotalTimeInMinutes() {
		if (sessionStartDate == null || sessionEndDate == null) {
			return null;
		}
		return Double.valueOf((sessionEndDate.getTime() - sessionStartDate.getTime()) / 60000.0);
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getGoal() {
		return goal;
	}

	public List<TrainingGoalDTO> getTargetedGoals() {
		return targetedGoals;
	}

	public void setTargetedGoals(List<TrainingGoalDTO> targetedGoals) {
		this.targetedGoals = targetedGoals;
	}

	public List<String> getTips() {
		return tips;
	}

	/**
	 * Keeps a copy of the tips given; null clears them.
	 */
	public void setTips(Collection<String> tips) {
		this.tips = tips != null ? new ArrayList<String>(tips) : null;
	}

	public List<ExerciseDTO> getExercises() {
		return exercises;
	}

	public void setExercises(List<ExerciseDTO> exercises) {
		this.exercises = exercises;
	}

	/**
	 * @return where the session stands; a session that has no state yet is planned
	 */
	public TrainingSessionState getCurrentState() {
		if (currentState == null) {
			currentState = new TrainingSessionPlannedStatus();
		}
		return currentState;
	}

	public void setCurrentState(TrainingSessionState currentState) {
		this.currentState = currentState;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public PhysicalFeelingDTO getCurrentPracticerPhysicalFeeling() {
		return currentPracticerPhysicalFeeling;
	}

	public void setCurrentPracticerPhysicalFeeling(PhysicalFeelingDTO currentPracticerPhysicalFeeling) {
		this.currentPracticerPhysicalFeeling = currentPracticerPhysicalFeeling;
	}

	public SportPracticeLevelDTO getTimedStatusOfSportPracticeLevel() {
		return timedStatusOfSportPracticeLevel;
	}

	public void setTimedStatusOfSportPracticeLevel(SportPracticeLevelDTO timedStatusOfSportPracticeLevel) {
		this.timedStatusOfSportPracticeLevel = timedStatusOfSportPracticeLevel;
	}

	public List<HealthProblemDTO> getPracticerNotifiedHealthProblems() {
		return practicerNotifiedHealthProblems;
	}

	public void setPracticerNotifiedHealthProblems(List<HealthProblemDTO> practicerNotifiedHealthProblems) {
		this.practicerNotifiedHealthProblems = practicerNotifiedHealthProblems;
	}

	public FeelingLevel getDifficultyLevel() {
		return difficultyLevel;
	}

	public void setDifficultyLevel(FeelingLevel difficultyLevel) {
		this.difficultyLevel = difficultyLevel;
	}

	/**
	 * Takes the data of another version of the same session: each value it holds replaces the
	 * current one, a null value keeps it. The technical identifier is kept when the other has none;
	 * the read-only flag and the age are always taken. An account equal to the current one (a copy
	 * of it, as a screen hands it on) keeps the current instance, so that the object store keeps one
	 * copy of each account.
	 */
	public void merge(TrainingSessionDTO other) {
		if (other == null || other == this) {
			return;
		}
		if (other.technicalIdentifier != null) {
			technicalIdentifier = other.technicalIdentifier;
		}
		if (other.referentialTrainingSessionID != null) {
			referentialTrainingSessionID = other.referentialTrainingSessionID;
		}
		if (other.calendarEventID != null) {
			calendarEventID = other.calendarEventID;
		}
		if (other.executedTaskRefId != null) {
			executedTaskRefId = other.executedTaskRefId;
		}
		if (other.trainingSessionDebriefingLocalTechnicalID != null) {
			trainingSessionDebriefingLocalTechnicalID = other.trainingSessionDebriefingLocalTechnicalID;
		}
		if (other.practicer != null && !other.practicer.equals(practicer)) {
			practicer = other.practicer;
		}
		if (other.coachedBy != null && !other.coachedBy.equals(coachedBy)) {
			coachedBy = other.coachedBy;
		}
		if (other.sessionStartDate != null) {
			sessionStartDate = other.sessionStartDate;
		}
		if (other.sessionEndDate != null) {
			sessionEndDate = other.sessionEndDate;
		}
		if (other.location != null) {
			location = other.location;
		}
		if (other.goal != null) {
			goal = other.goal;
		}
		if (other.targetedGoals != null) {
			targetedGoals = other.targetedGoals;
		}
		if (other.tips != null) {
			tips = other.tips;
		}
		if (other.exercises != null) {
			exercises = other.exercises;
		}
		if (other.currentState != null) {
			currentState = other.currentState;
		}
		readOnly = other.readOnly;
		if (other.birthday != null) {
			birthday = other.birthday;
		}
		age = other.age;
		if (other.height != null) {
			height = other.height;
		}
		if (other.weight != null) {
			weight = other.weight;
		}
		if (other.currentPracticerPhysicalFeeling != null) {
			currentPracticerPhysicalFeeling = other.currentPracticerPhysicalFeeling;
		}
		if (other.timedStatusOfSportPracticeLevel != null) {
			timedStatusOfSportPracticeLevel = other.timedStatusOfSportPracticeLevel;
		}
		if (other.practicerNotifiedHealthProblems != null) {
			practicerNotifiedHealthProblems = other.practicerNotifiedHealthProblems;
		}
		if (other.difficultyLevel != null) {
			difficultyLevel = other.difficultyLevel;
		}
	}

	/**
	 * Two sessions are the same session when their technical identifiers are equal; while either has
	 * none, when their hub identifiers are equal; else only a session is itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TrainingSessionDTO)) {
			return false;
		}
		TrainingSessionDTO other = (TrainingSessionDTO) o;
		if (technicalIdentifier != null && other.technicalIdentifier != null) {
			return technicalIdentifier.equals(other.technicalIdentifier);
		}
		return referentialTrainingSessionID != null && referentialTrainingSessionID.equals(other.referentialTrainingSessionID);
	}

	/**
	 * The same for every session, since a session gets its identifiers once stored.
	 */
	@Override
	public int hashCode() {
		return 31;
	}
}
