package com.soldatro.core.domain.model.monitoring.indicator;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem;

/**
 * Density bone score.
 * 
 */
@JsonTypeName("BoneDensityScore")
public class BoneDensityScore extends MeasurementIndicatorOfEffectivenessOfSolutionOfProblem {
	private static final long serialVersionUID = 1L;
	private Double score;

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		return (BoneDensityScore) super.clone();
	}

	/**
	 * Analyze score deviation distance.
	 * 
	 * @return return a score distance, else if score is null return null.
	 */
	@JsonIgnore
	public ScoreDistance deviation( ) {
		// Stays null for a missing score and also for NaN, which fails all three comparisons
		// below.
		ScoreDistance deviation = null;
		if (getScore() != null) {
			double scoreWithoutObject = getScore().doubleValue();
			// Above -1 is normal, -1 down to just above -2.5 is osteopenia, and -2.5 or below is
			// osteoporosis. For example, -0.9 is normal, -1.0 is osteopenia and -2.5 is
			// osteoporosis.
			if (scoreWithoutObject <= -1 && scoreWithoutObject > -2.5) {
				deviation = ScoreDistance.OSTEOPENIA;
			} else if (scoreWithoutObject > -1) {
				deviation = ScoreDistance.NORMAL;
			} else if (scoreWithoutObject <= -2.5) {
				deviation = ScoreDistance.OSTEOPOROSIS;
			}
		}
		return deviation;
	}

	public Double getScore( ) {
		return score;
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#isValid()
	 */
	@JsonIgnore
	@Override
	public boolean isValid( ) {
		boolean valid = super.isValid();
		// Only presence is checked, so any value, including NaN, passes.
		return (valid && getScore() != null);
	}

	public void setScore( Double score ) {
		this.score = score;
	}

	/**
	 * Distance of the score from the normal bone density.
	 */
	public enum ScoreDistance {
		/**
		 * Score at or below -1 but above -2.5.
		 */
		OSTEOPENIA,
		/** Score above -1. */
		NORMAL,
		/**
		 * Score at or below -2.5.
		 */
		OSTEOPOROSIS
	}

}
