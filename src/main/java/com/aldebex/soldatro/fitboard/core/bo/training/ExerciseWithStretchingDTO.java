/*
 * Holds a stretching exercise as its planned and done duration in minutes and a heart rate not to
 * pass. Plain accessors only; every field starts null and nothing is derived.
 */
package com.aldebex.soldatro.fitboard.core.bo.training;

/**
 * A stretching exercise, held for a duration.
 */
public class ExerciseWithStretchingDTO extends ExerciseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Minutes as a Double, so 0.5 stands for thirty seconds.
	 */
	private Double plannedDurationInMinutes;
	private Double executedDurationInMinutes;
	private HeartRateDTO maxHeartRateLevelToMaintain;

	public Double getPlannedDurationInMinutes() {
		return plannedDurationInMinutes;
	}

	public void setPlannedDurationInMinutes(Double plannedDurationInMinutes) {
		this.plannedDurationInMinutes = plannedDurationInMinutes;
	}

	public Double getExecutedDurationInMinutes() {
		return executedDurationInMinutes;
	}

	public void setExecutedDurationInMinutes(Double executedDurationInMinutes) {
		this.executedDurationInMinutes = executedDurationInMinutes;
	}

	public HeartRateDTO getMaxHeartRateLevelToMaintain() {
		return maxHeartRateLevelToMaintain;
	}

	public void setMaxHeartRateLevelToMaintain(HeartRateDTO maxHeartRateLevelToMaintain) {
		this.maxHeartRateLevelToMaintain = maxHeartRateLevelToMaintain;
	}
}
