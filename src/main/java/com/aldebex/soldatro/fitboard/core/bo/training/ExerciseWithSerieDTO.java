/*
 * Describes an exercise done in series: the planned number of series and repeats, the number of
 * loops, the planned and applied load, and one ExerciseSerieDTO per series. Two read-only values
 * are derived from that list each time they are asked for: how many series are executed, and the
 * summed time of all series. Neither is stored, so both follow any change made to the list or to
 * its entries.
 */
package com.aldebex.soldatro.fitboard.core.bo.training;

import java.util.List;

/**
 * An exercise done in series of repeats, with a load.
 */
public class ExerciseWithSerieDTO extends ExerciseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Planned counts only; the done count is derived by getExecutedSeriesQuantity.
	 */
	private Integer toExecuteSeriesQuantity;
	private Integer toExecuteRepeatsQuantity;
	/** How many times the whole exercise is to be done. */
	private Integer loopToPerform;
	/**
	 * Load for the exercise as a whole; each ExerciseSerieDTO also holds its own planned and
	 * applied loads.
	 */
	private LoadWeightDTO weightToApply;
	private LoadWeightDTO appliedWeight;
	/**
	 * May be null and may hold null entries; both derived methods below skip null entries.
	 */
	private List<ExerciseSerieDTO> managedSeries;

	public Integer getToExecuteSeriesQuantity() {
		return toExecuteSeriesQuantity;
	}

	public void setToExecuteSeriesQuantity(Integer toExecuteSeriesQuantity) {
		this.toExecuteSeriesQuantity = toExecuteSeriesQuantity;
	}

	public Integer getToExecuteRepeatsQuantity() {
		return toExecuteRepeatsQuantity;
	}

	public void setToExecuteRepeatsQuantity(Integer toExecuteRepeatsQuantity) {
		this.toExecuteRepeatsQuantity = toExecuteRepeatsQuantity;
	}

	public Integer getLoopToPerform() {
		return loopToPerform;
	}

	public void setLoopToPerform(Integer loopToPerform) {
		this.loopToPerform = loopToPerform;
	}

	public LoadWeightDTO getWeightToApply() {
		return weightToApply;
	}

	public void setWeightToApply(LoadWeightDTO weightToApply) {
		this.weightToApply = weightToApply;
	}

	public LoadWeightDTO getAppliedWeight() {
		return appliedWeight;
	}

	public void setAppliedWeight(LoadWeightDTO appliedWeight) {
		this.appliedWeight = appliedWeight;
	}

	/**
	 * Returns the live list, so callers that add or change series alter the derived values.
	 */
	public List<ExerciseSerieDTO> getManagedSeries() {
		return managedSeries;
	}

	public void setManagedSeries(List<ExerciseSerieDTO> managedSeries) {
		this.managedSeries = managedSeries;
	}

	/**
	 * @return how many series are done
	 */
	public Integer getExecutedSeriesQuantity() {
		int executed = 0;
		if (managedSeries != null) {
			for (ExerciseSerieDTO serie : managedSeries) {
				// Only EXECUTED_STATUS counts; a series ended early (FORCED_STATUS), paused or
				// running does not, e.g. statuses 3, 4, 3 and a null entry give 2.
				if (serie != null && serie.getCurrentStatus() == ExerciseSerieDTO.EXECUTED_STATUS) {
					executed++;
				}
			}
		}
		return Integer.valueOf(executed);
	}

	/**
	 * @return the time of all series together, in minutes; null without series
	 */
	public Double getTotalConsumedDurationInMinutes() {
		// Null tells "no series" apart from 0.0, which a list of series with no start or end
		// gives.
		if (managedSeries == null || managedSeries.isEmpty()) {
			return null;
		}
		double total = 0;
		for (ExerciseSerieDTO serie : managedSeries) {
			if (serie != null) {
				// Each series gives 0 when its start or end is missing or reversed, e.g. 90 s plus
				// 150 s add up to 1.5 + 2.5 = 4.0 minutes.
				total += serie.getTotalConsumedDurationInMinutes();
			}
		}
		return Double.valueOf(total);
	}
}
