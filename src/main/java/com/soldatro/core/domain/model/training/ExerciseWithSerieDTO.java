/*
 * Extends the exercise with the plan of an exercise run by series: loop, series and repeat counts,
 * planned and applied weight, and the list of ExerciseSerieDTO that records each serie. The counts
 * are Integer and may be null, and nothing here checks the list against them.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;

/**
 * An exercise run by series of repeats, with an optional weight to lift.
 */
@JsonTypeName("ExerciseWithSerieDTO")
public class ExerciseWithSerieDTO extends ExerciseDTO {

	private static final long serialVersionUID = 1L;

	/** How many times the whole set of series is run. */
	private Integer loopToPerform;

	private Integer toExecuteSeriesQuantity;

	private Integer toExecuteRepeatsQuantity;

	/**
	 * These weights belong to the exercise as a whole; each ExerciseSerieDTO also carries its own
	 * planned and applied weight.
	 */
	private LoadWeightDTO weightToApply;

	/**
	 * A separate field from the one of the same name in ExerciseSerieDTO; Jackson writes each
	 * under appliedWeight at its own level of the document.
	 */
	private LoadWeightDTO appliedWeight;

	/** The series, one per repeat, in order. */
	private List<ExerciseSerieDTO> managedSeries;

	public LoadWeightDTO getAppliedWeight() {
		return appliedWeight;
	}

	public Integer getLoopToPerform() {
		return loopToPerform;
	}

	/**
	 * Returns the list itself with no copy, so edits the caller makes change this exercise.
	 */
	public List<ExerciseSerieDTO> getManagedSeries() {
		return managedSeries;
	}

	public Integer getToExecuteRepeatsQuantity() {
		return toExecuteRepeatsQuantity;
	}

	public Integer getToExecuteSeriesQuantity() {
		return toExecuteSeriesQuantity;
	}

	public LoadWeightDTO getWeightToApply() {
		return weightToApply;
	}

	public void setAppliedWeight(LoadWeightDTO appliedWeight) {
		this.appliedWeight = appliedWeight;
	}

	public void setLoopToPerform(Integer loopToPerform) {
		this.loopToPerform = loopToPerform;
	}

	public void setManagedSeries(List<ExerciseSerieDTO> managedSeries) {
		this.managedSeries = managedSeries;
	}

	public void setToExecuteRepeatsQuantity(Integer toExecuteRepeatsQuantity) {
		this.toExecuteRepeatsQuantity = toExecuteRepeatsQuantity;
	}

	public void setToExecuteSeriesQuantity(Integer toExecuteSeriesQuantity) {
		this.toExecuteSeriesQuantity = toExecuteSeriesQuantity;
	}

	public void setWeightToApply(LoadWeightDTO weightToApply) {
		this.weightToApply = weightToApply;
	}
}
