/*
 * Holds a timed exercise as pairs of planned and measured values: duration in minutes, speed,
 * power or slope, and heart rate. Nothing is derived here; every field starts null and is read or
 * replaced whole through its accessors. SharedTrainingSessionConverter fills each pair from the
 * shared model, storing power in whole watts or percent of slope and marking each speed with its
 * unit resource.
 */
package com.aldebex.soldatro.fitboard.core.bo.training;

/**
 * An exercise kept for a duration (running, cycling, ...), with a speed, a power and a heart rate
 * not to pass.
 */
public class ExerciseWithDurationDTO extends ExerciseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Minutes as a Double so that part-minutes survive, e.g. 12.5 for twelve and a half minutes;
	 * null until set.
	 */
	private Double plannedDurationInMinutes;
	private Double executedDurationInMinutes;
	/**
	 * Each SpeedDTO carries its own unit resource, so the target and the measured speed may be in
	 * different units.
	 */
	private SpeedDTO speedToMaintain;
	private SpeedDTO executedSpeed;
	/**
	 * Power pair; when filled by SharedTrainingSessionConverter the values are whole watts or a
	 * percent of slope, as each VelocityDTO's unit key tells.
	 */
	private VelocityDTO velocityToMaintain;
	private VelocityDTO appliedVelocity;
	/**
	 * Upper limit set for the exercise, against the highest rate the practicer reached below.
	 */
	private HeartRateDTO maxHeartRateLevelToMaintain;
	private HeartRateDTO maxHeartRateLevelPerformed;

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

	/**
	 * Returns the stored instance itself, so a change made through it shows in this exercise.
	 */
	public SpeedDTO getSpeedToMaintain() {
		return speedToMaintain;
	}

	public void setSpeedToMaintain(SpeedDTO speedToMaintain) {
		this.speedToMaintain = speedToMaintain;
	}

	public SpeedDTO getExecutedSpeed() {
		return executedSpeed;
	}

	public void setExecutedSpeed(SpeedDTO executedSpeed) {
		this.executedSpeed = executedSpeed;
	}

	public VelocityDTO getVelocityToMaintain() {
		return velocityToMaintain;
	}

	public void setVelocityToMaintain(VelocityDTO velocityToMaintain) {
		this.velocityToMaintain = velocityToMaintain;
	}

	public VelocityDTO getAppliedVelocity() {
		return appliedVelocity;
	}

	public void setAppliedVelocity(VelocityDTO appliedVelocity) {
		this.appliedVelocity = appliedVelocity;
	}

	public HeartRateDTO getMaxHeartRateLevelToMaintain() {
		return maxHeartRateLevelToMaintain;
	}

	public void setMaxHeartRateLevelToMaintain(HeartRateDTO maxHeartRateLevelToMaintain) {
		this.maxHeartRateLevelToMaintain = maxHeartRateLevelToMaintain;
	}

	public HeartRateDTO getMaxHeartRateLevelPerformed() {
		return maxHeartRateLevelPerformed;
	}

	public void setMaxHeartRateLevelPerformed(HeartRateDTO maxHeartRateLevelPerformed) {
		this.maxHeartRateLevelPerformed = maxHeartRateLevelPerformed;
	}
}
