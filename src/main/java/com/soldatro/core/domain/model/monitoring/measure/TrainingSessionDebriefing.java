package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.environment.Equipment;
import com.soldatro.core.domain.model.environment.TrainingArea;
import com.soldatro.core.domain.model.monitoring.assessment.SportPracticeLevel;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.health.HealthProblem;
import com.soldatro.core.domain.model.reporting.HeartRateReport;
import com.soldatro.core.domain.model.training.TrainingSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * What is recorded about one execution of a training session: who performed it, under whose
 * assistance, the series performed, the feelings and measures taken, and where the debriefing
 * stands in its life cycle ({@link Status}).
 */
@JsonTypeName("TrainingSessionDebriefing")
public class TrainingSessionDebriefing implements DomainObject, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Life cycle of a debriefing. A new debriefing is a draft; it waits for the session to be
	 * performed, is then ready for the coach's analysis, and once analysed can be shared and
	 * finally archived. The hub may also send it back as prepared.
	 */
	public enum Status {
		/** Prepared by the hub, not yet taken up. */
		PREPARE,
		/** Being written, not complete. */
		DRAFT_IN_PROGRESS,
		/** The session is planned or in progress: the debriefing waits for its performance. */
		WAIT_PERFORMANCE,
		/** The session is performed: the debriefing waits for its analysis. */
		READY_FOR_ANALYSIS,
		/** The analysis has started. */
		ANALYSIS_IN_PROGRESS,
		/** Analysed, can be shared with the practicer. */
		READY_FOR_SHARING,
		/** Closed. */
		ARCHIVED
	}

	/**
	 * How the practicer was assisted while performing the session.
	 */
	public enum PerformedAssistanceType {
		/** The coach was there. */
		LIVE_COACHING,
		/** The coach followed from afar. */
		REMOTE_COACHING,
		/** The practicer trained on his own initiative. */
		PERSONAL_INITIATIVE
	}

	/** Hub referential id. */
	@MongoId
	@MongoObjectId
	private String id;

	/** Id of the debriefing in the local database. */
	private String localTechnicalId;

	private Date lastModified;

	private Status status = Status.DRAFT_IN_PROGRESS;

	private PerformedAssistanceType assistanceType;

	/** The practicer who performed the session. */
	private Person executedBy;

	/** The coach in charge. */
	private Person managedBy;

	private TrainingSession executedTraining;

	private Date executedTrainingSessionDate;

	private List<ExerciseSerieDebriefing> exerciseSeriesDebriefings;

	/** Difficulty of the whole session as the practicer felt it. */
	private FeelingLevel generaleSequenceDifficultyLevel;

	private HeartRateReport heartRateSupported;

	private List<HealthProblem> practicerNotifiedHealthProblems;

	private PhysicalFeelingDebriefing practicerPhysicalFeel;

	private WeightDebriefing practicerWeight;

	private SportPracticeLevel sportLevelOfPerformer;

	private Double bodyFatPercentage;

	/** The coach's judgment of the performance. */
	private SatisfactionJudgment coachJudgment;

	private StiffnessDebriefing feltAches;

	private List<Equipment> usedEquipements;

	private Integer winPointsQuantity;

	private TrainingArea inAreaExecuted;

	// ------------------------------------------------------------------------
	// Life cycle
	// ------------------------------------------------------------------------

	/**
	 * Back to a draft (a refused or not executable session for example).
	 */
	@JsonIgnore
	public void draft() {
		this.status = Status.DRAFT_IN_PROGRESS;
	}

	/**
	 * The session is to be performed: the debriefing waits for its performance.
	 */
	@JsonIgnore
	public void waitPerformance() {
		this.status = Status.WAIT_PERFORMANCE;
	}

	/**
	 * The session is performed: the debriefing is ready for the analysis.
	 */
	@JsonIgnore
	public void waitAnalysis() {
		this.status = Status.READY_FOR_ANALYSIS;
	}

	/**
	 * The analysed debriefing may be shared.
	 */
	@JsonIgnore
	public void allowsSharing() {
		this.status = Status.READY_FOR_SHARING;
	}

	/**
	 * The coach assisted the practicer on the spot.
	 */
	@JsonIgnore
	public void directLiveAssisted() {
		this.assistanceType = PerformedAssistanceType.LIVE_COACHING;
	}

	/**
	 * The coach assisted the practicer from afar.
	 */
	@JsonIgnore
	public void remoteAssisted() {
		this.assistanceType = PerformedAssistanceType.REMOTE_COACHING;
	}

	// ------------------------------------------------------------------------
	// Rules
	// ------------------------------------------------------------------------

	/**
	 * @return the referential id of the practicer, null when unknown
	 */
	@JsonIgnore
	public String executedByPersonId() {
		return (this.executedBy != null) ? this.executedBy.getId() : null;
	}

	/**
	 * @return true when the executed session is a diagnosis one (measuring the practicer's level)
	 */
	@JsonIgnore
	public boolean isDiagnosisWorkout() {
		return this.executedTraining != null && this.executedTraining.isDiagnosis();
	}

	/**
	 * Takes every non-null value of the given debriefing, except its local id: this debriefing
	 * keeps its own place in the local database.
	 * 
	 * @param other the newer debriefing, ignored when null
	 */
	@JsonIgnore
	public void merge(TrainingSessionDebriefing other) {
		if (other == null) {
			return;
		}
		if (other.getId() != null && !other.getId().equals(""))
			setId(other.getId());
		if (other.getLastModified() != null)
			setLastModified(other.getLastModified());
		if (other.getStatus() != null)
			setStatus(other.getStatus());
		if (other.getAssistanceType() != null)
			setAssistanceType(other.getAssistanceType());
		if (other.getExecutedBy() != null)
			setExecutedBy(other.getExecutedBy());
		if (other.getManagedBy() != null)
			setManagedBy(other.getManagedBy());
		if (other.getExecutedTraining() != null)
			setExecutedTraining(other.getExecutedTraining());
		if (other.getExecutedTrainingSessionDate() != null)
			setExecutedTrainingSessionDate(other.getExecutedTrainingSessionDate());
		if (other.getExerciseSeriesDebriefings() != null)
			setExerciseSeriesDebriefings(other.getExerciseSeriesDebriefings());
		if (other.getGeneraleSequenceDifficultyLevel() != null)
			setGeneraleSequenceDifficultyLevel(other.getGeneraleSequenceDifficultyLevel());
		if (other.getHeartRateSupported() != null)
			setHeartRateSupported(other.getHeartRateSupported());
		if (other.getPracticerNotifiedHealthProblems() != null)
			setPracticerNotifiedHealthProblems(other.getPracticerNotifiedHealthProblems());
		if (other.getPracticerPhysicalFeel() != null)
			setPracticerPhysicalFeel(other.getPracticerPhysicalFeel());
		if (other.getPracticerWeight() != null)
			setPracticerWeight(other.getPracticerWeight());
		if (other.getSportLevelOfPerformer() != null)
			setSportLevelOfPerformer(other.getSportLevelOfPerformer());
		if (other.getBodyFatPercentage() != null)
			setBodyFatPercentage(other.getBodyFatPercentage());
		if (other.getCoachJudgment() != null)
			setCoachJudgment(other.getCoachJudgment());
		if (other.getFeltAches() != null)
			setFeltAches(other.getFeltAches());
		if (other.getUsedEquipements() != null)
			setUsedEquipements(other.getUsedEquipements());
		if (other.getWinPointsQuantity() != null)
			setWinPointsQuantity(other.getWinPointsQuantity());
		if (other.getInAreaExecuted() != null)
			setInAreaExecuted(other.getInAreaExecuted());
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrainingSessionDebriefing copy = (TrainingSessionDebriefing) super.clone();
		if (this.executedBy != null)
			copy.setExecutedBy((Person) this.executedBy.clone());
		if (this.managedBy != null)
			copy.setManagedBy((Person) this.managedBy.clone());
		if (this.executedTraining != null)
			copy.setExecutedTraining((TrainingSession) this.executedTraining.clone());
		if (this.heartRateSupported != null)
			copy.setHeartRateSupported((HeartRateReport) this.heartRateSupported.clone());
		if (this.exerciseSeriesDebriefings != null)
			copy.setExerciseSeriesDebriefings(new LinkedList<ExerciseSerieDebriefing>(this.exerciseSeriesDebriefings));
		if (this.practicerNotifiedHealthProblems != null)
			copy.setPracticerNotifiedHealthProblems(new LinkedList<HealthProblem>(this.practicerNotifiedHealthProblems));
		if (this.usedEquipements != null)
			copy.setUsedEquipements(new ArrayList<Equipment>(this.usedEquipements));
		return copy;
	}

	// ------------------------------------------------------------------------
	// Getting & Setting
	// ------------------------------------------------------------------------

	public PerformedAssistanceType getAssistanceType() {
		return assistanceType;
	}

	public Double getBodyFatPercentage() {
		return bodyFatPercentage;
	}

	public SatisfactionJudgment getCoachJudgment() {
		return coachJudgment;
	}

	public Person getExecutedBy() {
		return executedBy;
	}

	public TrainingSession getExecutedTraining() {
		return executedTraining;
	}

	public Date getExecutedTrainingSessionDate() {
		return executedTrainingSessionDate;
	}

	public List<ExerciseSerieDebriefing> getExerciseSeriesDebriefings() {
		return exerciseSeriesDebriefings;
	}

	public StiffnessDebriefing getFeltAches() {
		return feltAches;
	}

	public FeelingLevel getGeneraleSequenceDifficultyLevel() {
		return generaleSequenceDifficultyLevel;
	}

	public HeartRateReport getHeartRateSupported() {
		return heartRateSupported;
	}

	@Override
	public String getId() {
		return id;
	}

	public TrainingArea getInAreaExecuted() {
		return inAreaExecuted;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public String getLocalTechnicalId() {
		return localTechnicalId;
	}

	public Person getManagedBy() {
		return managedBy;
	}

	public List<HealthProblem> getPracticerNotifiedHealthProblems() {
		return practicerNotifiedHealthProblems;
	}

	public PhysicalFeelingDebriefing getPracticerPhysicalFeel() {
		return practicerPhysicalFeel;
	}

	public WeightDebriefing getPracticerWeight() {
		return practicerWeight;
	}

	public SportPracticeLevel getSportLevelOfPerformer() {
		return sportLevelOfPerformer;
	}

	public Status getStatus() {
		return status;
	}

	public List<Equipment> getUsedEquipements() {
		return usedEquipements;
	}

	public Integer getWinPointsQuantity() {
		return winPointsQuantity;
	}

	public void setAssistanceType(PerformedAssistanceType assistanceType) {
		this.assistanceType = assistanceType;
	}

	public void setBodyFatPercentage(Double bodyFatPercentage) {
		this.bodyFatPercentage = bodyFatPercentage;
	}

	public void setCoachJudgment(SatisfactionJudgment coachJudgment) {
		this.coachJudgment = coachJudgment;
	}

	public void setExecutedBy(Person executedBy) {
		this.executedBy = executedBy;
	}

	public void setExecutedTraining(TrainingSession executedTraining) {
		this.executedTraining = executedTraining;
	}

	public void setExecutedTrainingSessionDate(Date executedTrainingSessionDate) {
		this.executedTrainingSessionDate = executedTrainingSessionDate;
	}

	public void setExerciseSeriesDebriefings(List<ExerciseSerieDebriefing> exerciseSeriesDebriefings) {
		this.exerciseSeriesDebriefings = exerciseSeriesDebriefings;
	}

	public void setFeltAches(StiffnessDebriefing feltAches) {
		this.feltAches = feltAches;
	}

	public void setGeneraleSequenceDifficultyLevel(FeelingLevel generaleSequenceDifficultyLevel) {
		this.generaleSequenceDifficultyLevel = generaleSequenceDifficultyLevel;
	}

	public void setHeartRateSupported(HeartRateReport heartRateSupported) {
		this.heartRateSupported = heartRateSupported;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInAreaExecuted(TrainingArea inAreaExecuted) {
		this.inAreaExecuted = inAreaExecuted;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void setLocalTechnicalId(String localTechnicalId) {
		this.localTechnicalId = localTechnicalId;
	}

	public void setManagedBy(Person managedBy) {
		this.managedBy = managedBy;
	}

	public void setPracticerNotifiedHealthProblems(List<HealthProblem> practicerNotifiedHealthProblems) {
		this.practicerNotifiedHealthProblems = practicerNotifiedHealthProblems;
	}

	public void setPracticerPhysicalFeel(PhysicalFeelingDebriefing practicerPhysicalFeel) {
		this.practicerPhysicalFeel = practicerPhysicalFeel;
	}

	public void setPracticerWeight(WeightDebriefing practicerWeight) {
		this.practicerWeight = practicerWeight;
	}

	public void setSportLevelOfPerformer(SportPracticeLevel sportLevelOfPerformer) {
		this.sportLevelOfPerformer = sportLevelOfPerformer;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setUsedEquipements(List<Equipment> usedEquipements) {
		this.usedEquipements = usedEquipements;
	}

	public void setWinPointsQuantity(Integer winPointsQuantity) {
		this.winPointsQuantity = winPointsQuantity;
	}
}
