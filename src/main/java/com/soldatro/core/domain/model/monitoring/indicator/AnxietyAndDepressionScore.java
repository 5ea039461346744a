package com.soldatro.core.domain.model.monitoring.indicator;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem;

/**
 * Medical score for anxiety and depression.
 *
 */
@JsonTypeName("AnxietyAndDepressionScore")
public class AnxietyAndDepressionScore extends MeasurementIndicatorOfEffectivenessOfSolutionOfProblem {
	private static final long serialVersionUID = 1L;
	private Integer anxietyScore, depressionScore;

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		return (AnxietyAndDepressionScore) super.clone();
	}

	public Integer getAnxietyScore( ) {
		return anxietyScore;
	}

	public Integer getDepressionScore( ) {
		return depressionScore;
	}

	/**
	 * @return true if anxiety score exceed 11, else false. If score undefined, return null.
	 */
	@JsonIgnore
	public Boolean isAnxious( ) {
		// Only scores strictly above 11 count: 12 gives true and 11 gives false. A missing score
		// gives null rather than false, so callers must check before unboxing.
		return ((anxietyScore != null)? ((anxietyScore > 11)? Boolean.TRUE:Boolean.FALSE):null);
	}

	/**
	 * @return true if depression score exceed 11, else false. If score undefined, return null.
	 */
	@JsonIgnore
	public Boolean isDepressed( ) {
		// Same rule as anxiety: above 11 is true, and the result is null when the depression score
		// is absent.
		return ((depressionScore != null)? ((depressionScore > 11)? Boolean.TRUE:Boolean.FALSE):null);
	}

	/**
	 * Valid if at less anxiety score or depression score exist.
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#isValid()
	 */
	@JsonIgnore
	@Override
	public boolean isValid( ) {
		boolean valid = super.isValid();
		// One of the two scores is enough. With both absent the indicator is invalid even if the
		// parent check passes.
		return (valid && (getAnxietyScore() != null || getDepressionScore() != null));
	}

	public void setAnxietyScore( Integer anxietyScore ) {
		this.anxietyScore = anxietyScore;
	}

	public void setDepressionScore( Integer depressionScore ) {
		this.depressionScore = depressionScore;
	}

}
