package com.aldebex.soldatro.fitboard.core.bo.training;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FeelingLevel;

import java.io.Serializable;
import java.util.List;

/**
 * An exercise of a training session: what it is, the muscle group it works, the rest that follows
 * it, the coach's tips and how hard the practicer felt it.
 */
public abstract class ExerciseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String label;
	private String muscleGroupName;
	/** Rest planned after the exercise, in seconds. */
	private Double afterExecutePracticerRestDelayInSeconds;
	/** Rest the practicer really took after the exercise, in seconds. */
	private Double observedRestDelayInSeconds;
	private String difficultyDescribes;
	private FeelingLevel feeledDifficultyLevel;
	private List<String> tips;
	/** Place of the exercise in its session, from 0. */
	private int positionInTrainingSession;
	/** The muscle group that the practicer really worked, when it differs from the planned one. */
	private String muscleGroupPerformed;
	/** Whether the practicer did the exercise; null when not told. */
	private Boolean used;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getMuscleGroupName() {
		return muscleGroupName;
	}

	public void setMuscleGroupName(String muscleGroupName) {
		this.muscleGroupName = muscleGroupName;
	}

	public Double getAfterExecutePracticerRestDelayInSeconds() {
		return afterExecutePracticerRestDelayInSeconds;
	}

	public void setAfterExecutePracticerRestDelayInSeconds(Double afterExecutePracticerRestDelayInSeconds) {
		this.afterExecutePracticerRestDelayInSeconds = afterExecutePracticerRestDelayInSeconds;
	}

	public Double getObservedRestDelayInSeconds() {
		return observedRestDelayInSeconds;
	}

	public void setObservedRestDelayInSeconds(Double observedRestDelayInSeconds) {
		this.observedRestDelayInSeconds = observedRestDelayInSeconds;
	}

	public String getDifficultyDescribes() {
		return difficultyDescribes;
	}

	public void setDifficultyDescribes(String difficultyDescribes) {
		this.difficultyDescribes = difficultyDescribes;
	}

	public FeelingLevel getFeeledDifficultyLevel() {
		return feeledDifficultyLevel;
	}

	public void setFeeledDifficultyLevel(FeelingLevel feeledDifficultyLevel) {
		this.feeledDifficultyLevel = feeledDifficultyLevel;
	}

	public List<String> getTips() {
		return tips;
	}

	public void setTips(List<String> tips) {
		this.tips = tips;
	}

	public int getPositionInTrainingSession() {
		return positionInTrainingSession;
	}

	public void setPositionInTrainingSession(int positionInTrainingSession) {
		this.positionInTrainingSession = positionInTrainingSession;
	}

	public String getMuscleGroupPerformed() {
		return muscleGroupPerformed;
	}

	public void setMuscleGroupPerformed(String muscleGroupPerformed) {
		this.muscleGroupPerformed = muscleGroupPerformed;
	}

	public Boolean getUsed() {
		return used;
	}

	public void setUsed(Boolean used) {
		this.used = used;
	}

	/**
	 * Two exercises are the same exercise of a session when they are of the same kind and hold the
	 * same place in the session, as the exercise screens hand a copy back.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		return o != null && o.getClass() == getClass()
				&& ((ExerciseDTO) o).positionInTrainingSession == positionInTrainingSession;
	}

	@Override
	public int hashCode() {
		return getClass().hashCode();
	}
}
