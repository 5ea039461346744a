/*
 * Holds the debriefing of a performed training session as a plain bean that Jackson reads and
 * writes through its paired getters and setters, under the type name TrainingSessionDebriefingDTO.
 * No method checks, converts or derives anything: each setter stores the reference it is given and
 * each getter returns it, so nested DTOs, dates and collections are shared with the caller rather
 * than copied. The coach's judgment is typed as the base SatisfactionJudgmentDTO, and the concrete
 * subclass sent, such as VerySatisfiedDTO, is what carries the judgment.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.environment.EquipmentDTO;
import com.soldatro.core.domain.model.environment.TrainingAreaDTO;
import com.soldatro.core.domain.model.training.HeartRateDTO;
import com.soldatro.core.domain.model.training.TrainingSessionDTO;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Transfer form of a {@link TrainingSessionDebriefing}, as the app shows it: the executed session
 * (with its exercises as performed), where and when, the units the measures are given in, and the
 * coach's judgment.
 */
@JsonTypeName("TrainingSessionDebriefingDTO")
public class TrainingSessionDebriefingDTO implements Serializable {

	/**
	 * An explicit serial version keeps Java serialization from deriving one from the class layout,
	 * so adding a field does not by itself make earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * How the practicer was assisted, see {@link TrainingSessionDebriefing.PerformedAssistanceType}.
	 */
	public enum PerformedAssistanceType {
		/**
		 * Jackson writes and reads these constants by their names, so renaming one changes the
		 * text exchanged and makes the old text fail to parse.
		 */
		LIVE_COACHING,
		REMOTE_COACHING,
		PERSONAL_INITIATIVE
	}

	/** Local database id of the debriefing. */
	private Long technicalIdentifier;

	/** Hub referential id of the debriefing. */
	private String referentialTrainingSessionDebriefingID;

	/**
	 * Stored as given; no setter here refreshes it when another field changes.
	 */
	private Date lastModified;

	private PerformedAssistanceType assistanceType;

	private TrainingSessionDTO executedTraining;

	private Date executedTrainingSessionDate;

	private TrainingAreaDTO inAreaExecuted;

	private InternationalMetricUnitDTO lengthMeasuresUnitApplied;

	private InternationalMetricUnitDTO weightMeasuresUnitApplied;

	/**
	 * Boxed, so it stays null when no target is given, whereas winPointsQuantity is a primitive
	 * that reads 0 when never set or missing from the JSON.
	 */
	private Integer targetedPointsQuantity;

	private int winPointsQuantity;

	/**
	 * Null until set, which keeps an unmeasured value apart from 0.0.
	 */
	private Double bodyFatPercentage;

	/**
	 * The subclasses shown add no fields, so the concrete type alone records whether the coach was
	 * very satisfied or very dissatisfied.
	 */
	private SatisfactionJudgmentDTO judgmentAboutPerformanceFromCoach;

	private HeartRateDTO maxHeartRateSupported;

	/**
	 * Any Collection is accepted and kept as is, so its order is only defined if the caller's
	 * collection has one.
	 */
	private Collection<MuscleGroupStiffnessFeelingDTO> stiffnessDebriefing;

	/**
	 * A List keeps the caller's order, which Jackson writes out as is.
	 */
	private List<EquipmentDTO> used;

	public PerformedAssistanceType getAssistanceType() {
		return assistanceType;
	}

	public Double getBodyFatPercentage() {
		return bodyFatPercentage;
	}

	public TrainingSessionDTO getExecutedTraining() {
		return executedTraining;
	}

	public Date getExecutedTrainingSessionDate() {
		return executedTrainingSessionDate;
	}

	public TrainingAreaDTO getInAreaExecuted() {
		return inAreaExecuted;
	}

	public SatisfactionJudgmentDTO getJudgmentAboutPerformanceFromCoach() {
		return judgmentAboutPerformanceFromCoach;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public InternationalMetricUnitDTO getLengthMeasuresUnitApplied() {
		return lengthMeasuresUnitApplied;
	}

	public HeartRateDTO getMaxHeartRateSupported() {
		return maxHeartRateSupported;
	}

	public String getReferentialTrainingSessionDebriefingID() {
		return referentialTrainingSessionDebriefingID;
	}

	/**
	 * Returns the stored collection itself, so adding or removing through it changes this DTO.
	 */
	public Collection<MuscleGroupStiffnessFeelingDTO> getStiffnessDebriefing() {
		return stiffnessDebriefing;
	}

	public Integer getTargetedPointsQuantity() {
		return targetedPointsQuantity;
	}

	public Long getTechnicalIdentifier() {
		return technicalIdentifier;
	}

	public List<EquipmentDTO> getUsed() {
		return used;
	}

	public InternationalMetricUnitDTO getWeightMeasuresUnitApplied() {
		return weightMeasuresUnitApplied;
	}

	public int getWinPointsQuantity() {
		return winPointsQuantity;
	}

	public void setAssistanceType(PerformedAssistanceType assistanceType) {
		this.assistanceType = assistanceType;
	}

	public void setBodyFatPercentage(Double bodyFatPercentage) {
		this.bodyFatPercentage = bodyFatPercentage;
	}

	public void setExecutedTraining(TrainingSessionDTO executedTraining) {
		this.executedTraining = executedTraining;
	}

	public void setExecutedTrainingSessionDate(Date executedTrainingSessionDate) {
		this.executedTrainingSessionDate = executedTrainingSessionDate;
	}

	public void setInAreaExecuted(TrainingAreaDTO inAreaExecuted) {
		this.inAreaExecuted = inAreaExecuted;
	}

	public void setJudgmentAboutPerformanceFromCoach(SatisfactionJudgmentDTO judgmentAboutPerformanceFromCoach) {
		this.judgmentAboutPerformanceFromCoach = judgmentAboutPerformanceFromCoach;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void setLengthMeasuresUnitApplied(InternationalMetricUnitDTO lengthMeasuresUnitApplied) {
		this.lengthMeasuresUnitApplied = lengthMeasuresUnitApplied;
	}

	public void setMaxHeartRateSupported(HeartRateDTO maxHeartRateSupported) {
		this.maxHeartRateSupported = maxHeartRateSupported;
	}

	public void setReferentialTrainingSessionDebriefingID(String referentialTrainingSessionDebriefingID) {
		this.referentialTrainingSessionDebriefingID = referentialTrainingSessionDebriefingID;
	}

	public void setStiffnessDebriefing(Collection<MuscleGroupStiffnessFeelingDTO> stiffnessDebriefing) {
		this.stiffnessDebriefing = stiffnessDebriefing;
	}

	public void setTargetedPointsQuantity(Integer targetedPointsQuantity) {
		this.targetedPointsQuantity = targetedPointsQuantity;
	}

	public void setTechnicalIdentifier(Long technicalIdentifier) {
		this.technicalIdentifier = technicalIdentifier;
	}

	public void setUsed(List<EquipmentDTO> used) {
		this.used = used;
	}

	public void setWeightMeasuresUnitApplied(InternationalMetricUnitDTO weightMeasuresUnitApplied) {
		this.weightMeasuresUnitApplied = weightMeasuresUnitApplied;
	}

	public void setWinPointsQuantity(int winPointsQuantity) {
		this.winPointsQuantity = winPointsQuantity;
	}
}
