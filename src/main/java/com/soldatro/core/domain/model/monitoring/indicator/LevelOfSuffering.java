/*
 * Measures pain through the inherited pain level, read against a pain rating scale that is built
 * anew on each call. Validity checks, position and success score all build the scale with a null
 * locale and use only its levels and positions. Validity requires a pain level, and when it is
 * absent the position is -1 and the success score is null.
 */
package com.soldatro.core.domain.model.monitoring.indicator;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem;
import com.soldatro.core.domain.model.monitoring.measure.MetricsScale;
import com.soldatro.core.domain.model.monitoring.measure.PainRatingScale;

import java.util.Locale;

/**
 * Level to express a state of pain of a body.
 * 
 */
@JsonTypeName("LevelOfSuffering")
public class LevelOfSuffering extends MeasurementIndicatorOfEffectivenessOfSolutionOfProblem {
	private static final long serialVersionUID = 1L;

	public LevelOfSuffering( ) {}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#baseScale(java.util.Locale)
	 */
	@JsonIgnore
	@Override
	public MetricsScale baseScale( Locale locale ) {
		return new PainRatingScale(locale);
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		return (LevelOfSuffering) super.clone();
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#isValid()
	 */
	@JsonIgnore
	@Override
	public boolean isValid( ) {
		boolean valid = super.isValid();
		return (valid && getPainLevel() != null);
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#isValidLevel(int)
	 */
	@JsonIgnore
	@Override
	public boolean isValidLevel( int level ) {
		// The accepted range comes wholly from the scale, so changing the scale's levels changes
		// which levels are valid here.
		return ((PainRatingScale) baseScale(null)).isValidLevel(level);
	}

	/**
	 * @return -1 if pain level is undefined.
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#positionInBaseScale()
	 */
	@JsonIgnore
	@Override
	public int positionInBaseScale( ) {
		// The scale works out the position from this indicator itself; -1 marks a missing pain
		// level and is not a scale position.
		return ((getPainLevel() != null)? ((PainRatingScale) baseScale(null)).getPosition(this):-1);
	}

	/**
	 * @return Success score, null if no pain level is defined.
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#successLevel()
	 */
	@JsonIgnore
	@Override
	public Integer successLevel( ) {
		Integer successValue = null;
		if (super.getPainLevel() != null) {
			int painValue = super.getPainLevel().intValue();
			int maxPosition = ((PainRatingScale) baseScale(null)).maxLevelPosition();
			// Success is pain inverted on the scale, maxPosition times (1 - pain / maxPosition),
			// rounded. With maxPosition 10 and pain 3 this gives 0.7 and then 7; pain 0 gives 10,
			// and pain equal to maxPosition gives 0.
			double percentSuccess = 1 - ((double) painValue / maxPosition);
			successValue = Long.valueOf(Math.round(maxPosition * percentSuccess)).intValue();
		}
		return successValue;
	}

}
