/*
 * Extends the exercise with what a timed effort needs, each as a planned value paired with a
 * performed one: duration, maximum heart rate, velocity and speed. The stretching subtype inherits
 * every field, so a change here changes stretching documents too. There is no logic: the pairs are
 * independent and each field may be null.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * An exercise run for a duration, possibly at a speed or velocity to keep and under a heart rate
 * not to exceed.
 */
@JsonTypeName("ExerciseWithDurationDTO")
public class ExerciseWithDurationDTO extends ExerciseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * A Double in minutes, so 2.5 is two minutes thirty seconds; executedDurationInMinutes below
	 * uses the same unit.
	 */
	private Double plannedDurationInMinutes;

	private Double executedDurationInMinutes;

	/**
	 * A HeartRateDTO built without a value keeps -1 beats per minute, so an object being present
	 * does not by itself mean a rate was measured.
	 */
	private HeartRateDTO maxHeartRateLevelToMaintain;

	private HeartRateDTO maxHeartRateLevelPerformed;

	private VelocityDTO velocityToMaintain;

	private VelocityDTO appliedVelocity;

	/**
	 * Each speed carries its own unit, so the planned and executed speeds may use different units.
	 */
	private SpeedDTO speedToMaintain;

	private SpeedDTO executedSpeed;

	public VelocityDTO getAppliedVelocity() {
		return appliedVelocity;
	}

	public Double getExecutedDurationInMinutes() {
		return executedDurationInMinutes;
	}

	public SpeedDTO getExecutedSpeed() {
		return executedSpeed;
	}

	public HeartRateDTO getMaxHeartRateLevelPerformed() {
		return maxHeartRateLevelPerformed;
	}

	public HeartRateDTO getMaxHeartRateLevelToMaintain() {
		return maxHeartRateLevelToMaintain;
	}

	public Double getPlannedDurationInMinutes() {
		return plannedDurationInMinutes;
	}

	public SpeedDTO getSpeedToMaintain() {
		return speedToMaintain;
	}

	public VelocityDTO getVelocityToMaintain() {
		return velocityToMaintain;
	}

	public void setAppliedVelocity(VelocityDTO appliedVelocity) {
		this.appliedVelocity = appliedVelocity;
	}

	public void setExecutedDurationInMinutes(Double executedDurationInMinutes) {
		this.executedDurationInMinutes = executedDurationInMinutes;
	}

	public void setExecutedSpeed(SpeedDTO executedSpeed) {
		this.executedSpeed = executedSpeed;
	}

	public void setMaxHeartRateLevelPerformed(HeartRateDTO maxHeartRateLevelPerformed) {
		this.maxHeartRateLevelPerformed = maxHeartRateLevelPerformed;
	}

	public void setMaxHeartRateLevelToMaintain(HeartRateDTO maxHeartRateLevelToMaintain) {
		this.maxHeartRateLevelToMaintain = maxHeartRateLevelToMaintain;
	}

	public void setPlannedDurationInMinutes(Double plannedDurationInMinutes) {
		this.plannedDurationInMinutes = plannedDurationInMinutes;
	}

	public void setSpeedToMaintain(SpeedDTO speedToMaintain) {
		this.speedToMaintain = speedToMaintain;
	}

	public void setVelocityToMaintain(VelocityDTO velocityToMaintain) {
		this.velocityToMaintain = velocityToMaintain;
	}
}
