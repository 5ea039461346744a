package com.aldebex.soldatro.fitboard.core.bo.training;

import java.io.Serializable;
import java.util.Date;

/**
 * One series of an exercise with series: the repeats and load planned and done, and when it ran.
 */
public class ExerciseSerieDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The series waits to be done. */
	public static final int WAITING_EXECUTE_STATUS = 0;
	/** The series runs. */
	public static final int EXECUTE_IN_PROGRESS_STATUS = 1;
	/** The series is paused. */
	public static final int PAUSE_STATUS = 2;
	/** The series is done. */
	public static final int EXECUTED_STATUS = 3;
	/** The series was ended before its planned repeats. */
	public static final int FORCED_STATUS = 4;

	private int currentStatus = WAITING_EXECUTE_STATUS;
	private Integer toExecuteRepeatsCount;
	private Integer executedRepeatsCount;
	private LoadWeightDTO toApplyWeight;
	private LoadWeightDTO appliedWeight;
	/** When the series was started. */
	private Date started;
	/** When the series ended (or was paused). */
	private Date finalized;
	/** Seconds that the chronometer had counted when the series was resumed. */
	private Long interrupted;

	public int getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(int currentStatus) {
		this.currentStatus = currentStatus;
	}

	public Integer getToExecuteRepeatsCount() {
		return toExecuteRepeatsCount;
	}

	public void setToExecuteRepeatsCount(Integer toExecuteRepeatsCount) {
		this.toExecuteRepeatsCount = toExecuteRepeatsCount;
	}

	public Integer getExecutedRepeatsCount() {
		return executedRepeatsCount;
	}

	public void setExecutedRepeatsCount(Integer executedRepeatsCount) {
		this.executedRepeatsCount = executedRepeatsCount;
	}

	public LoadWeightDTO getToApplyWeight() {
		return toApplyWeight;
	}

	public void setToApplyWeight(LoadWeightDTO toApplyWeight) {
		this.toApplyWeight = toApplyWeight;
	}

	public LoadWeightDTO getAppliedWeight() {
		return appliedWeight;
	}

	public void setAppliedWeight(LoadWeightDTO appliedWeight) {
		this.appliedWeight = appliedWeight;
	}

	public Date getStarted() {
		return started;
	}

	public void setStarted(Date started) {
		this.started = started;
	}

	public Date getFinalized() {
		return finalized;
	}

	public void setFinalized(Date finalized) {
		this.finalized = finalized;
	}

	public Long getInterrupted() {
		return interrupted;
	}

	public void setInterrupted(Long interrupted) {
		this.interrupted = interrupted;
	}

	/**
	 * @return the time from the start to the end of the series, in milliseconds; 0 while the series
	 *         has no start and end, or when they are in the wrong order
	 */
	public Long getTotalConsumedDurationInMillis() {
		if (started == null || finalized == null) {
			return Long.valueOf(0L);
		}
		return Long.valueOf(Math.max(0L, finalized.getTime() - started.getTime()));
	}

	/**
	 * @return {@link #getTotalConsumedDurationInMillis()} in minutes
	 */
	public Double getTotalConsumedDurationInMinutes() {
		return Double.valueOf(getTotalConsumedDurationInMillis() / 60000.0);
	}
}
