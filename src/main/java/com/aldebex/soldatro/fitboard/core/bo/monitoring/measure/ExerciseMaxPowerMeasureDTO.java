package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import com.aldebex.soldatro.fitboard.core.R;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * The heaviest load a practicer moved in an exercise on a day. Two measures are the same when
 * they are of the same exercise and the same calendar day.
 */
public class ExerciseMaxPowerMeasureDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String exerciseLabel;
	private Date measureDate;
	private Double powerValue;

	public ExerciseMaxPowerMeasureDTO() {
	}

	/**
	 * @param exercise the exercise measured (its label is kept)
	 * @param measureDate the day of the measure
	 * @param powerValue the load, in the unit of {@link #getUnitKeyName()}
	 */
	public ExerciseMaxPowerMeasureDTO(ExerciseDTO exercise, Date measureDate, Double powerValue) {
		this.exerciseLabel = exercise != null ? exercise.getLabel() : null;
		this.measureDate = measureDate;
		this.powerValue = powerValue;
	}

	public String getExerciseLabel() {
		return exerciseLabel;
	}

	public void setExerciseLabel(String exerciseLabel) {
		this.exerciseLabel = exerciseLabel;
	}

	public Date getMeasureDate() {
		return measureDate;
	}

	public void setMeasureDate(Date measureDate) {
		this.measureDate = measureDate;
	}

	public Double getPowerValue() {
		return powerValue;
	}

	public void setPowerValue(double powerValue) {
		this.powerValue = powerValue;
	}

	/**
	 * @return the string resource of the unit of the power: the load weight unit
	 */
	public int getUnitKeyName() {
		return R.string.exercise_loadWeight_unitKey;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ExerciseMaxPowerMeasureDTO)) {
			return false;
		}
		ExerciseMaxPowerMeasureDTO other = (ExerciseMaxPowerMeasureDTO) o;
		return (exerciseLabel == null ? other.exerciseLabel == null : exerciseLabel.equals(other.exerciseLabel)) && sameDay(measureDate, other.measureDate);
	}

	@Override
	public int hashCode() {
		return exerciseLabel == null ? 0 : exerciseLabel.hashCode();
	}

	private static boolean sameDay(Date a, Date b) {
		if (a == null || b == null) {
			return a == b;
		}
		Calendar first = Calendar.getInstance();
		first.setTime(a);
		Calendar second = Calendar.getInstance();
		second.setTime(b);
		return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
	}
}
