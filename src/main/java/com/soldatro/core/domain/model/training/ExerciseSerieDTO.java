/*
 * Holds one serie of an exercise run by series: planned and performed repeats, planned and applied
 * weights, start and end dates, and the paused time. Its status constants are copies of those in
 * ExerciseDTO, so the same int means the same state on a serie and on its exercise. Like the other
 * transfer beans it has no logic, and Jackson reads and writes it through the accessors.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Date;

/**
 * Transfer form of one serie of an exercise run by series: the repeats and weight planned, those
 * performed, and when it was performed.
 */
@JsonTypeName("ExerciseSerieDTO")
public class ExerciseSerieDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Not started yet. */
	public static final int WAITING_EXECUTE_STATUS = ExerciseDTO.WAITING_EXECUTE_STATUS;
	/** Being performed. */
	public static final int EXECUTE_IN_PROGRESS_STATUS = ExerciseDTO.EXECUTE_IN_PROGRESS_STATUS;
	/** Paused. */
	public static final int PAUSE_STATUS = ExerciseDTO.PAUSE_STATUS;
	/** Performed. */
	public static final int EXECUTED_STATUS = ExerciseDTO.EXECUTED_STATUS;
	/** Ended before its planned end. */
	public static final int FORCED_STATUS = ExerciseDTO.FORCED_STATUS;

	/**
	 * Starts as waiting, also when a document omits the status.
	 */
	private int currentStatus = WAITING_EXECUTE_STATUS;

	/**
	 * These are the planned repeats; executedRepeatsCount below is the number done and stays null
	 * until set.
	 */
	private Integer toExecuteRepeatsCount;

	private Integer executedRepeatsCount;

	/**
	 * Planned weight, to compare with appliedWeight below. Each is a separate LoadWeightDTO with
	 * its own unit, so the two may differ in unit as well as in value.
	 */
	private LoadWeightDTO toApplyWeight;

	private LoadWeightDTO appliedWeight;

	private Date started;

	private Date finalized;

	/** Time spent paused, in milliseconds. */
	private Long interrupted;

	public LoadWeightDTO getAppliedWeight() {
		return appliedWeight;
	}

	public int getCurrentStatus() {
		return currentStatus;
	}

	public Integer getExecutedRepeatsCount() {
		return executedRepeatsCount;
	}

	public Date getFinalized() {
		return finalized;
	}

	/**
	 * In milliseconds, unlike the Date fields; null when never set.
	 */
	public Long getInterrupted() {
		return interrupted;
	}

	public Date getStarted() {
		return started;
	}

	public LoadWeightDTO getToApplyWeight() {
		return toApplyWeight;
	}

	public Integer getToExecuteRepeatsCount() {
		return toExecuteRepeatsCount;
	}

	public void setAppliedWeight(LoadWeightDTO appliedWeight) {
		this.appliedWeight = appliedWeight;
	}

	public void setCurrentStatus(int currentStatus) {
		this.currentStatus = currentStatus;
	}

	public void setExecutedRepeatsCount(Integer executedRepeatsCount) {
		this.executedRepeatsCount = executedRepeatsCount;
	}

	public void setFinalized(Date finalized) {
		this.finalized = finalized;
	}

	public void setInterrupted(Long interrupted) {
		this.interrupted = interrupted;
	}

	public void setStarted(Date started) {
		this.started = started;
	}

	public void setToApplyWeight(LoadWeightDTO toApplyWeight) {
		this.toApplyWeight = toApplyWeight;
	}

	public void setToExecuteRepeatsCount(Integer toExecuteRepeatsCount) {
		this.toExecuteRepeatsCount = toExecuteRepeatsCount;
	}
}
