/*
 * Satisfaction judgment for the dissatisfied case, with ranking levels 4 and 3 in that order;
 * everything else is inherited.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Dissatisfied status of a difficult level in a exercise satisfaction judgment.
 * 
 */
@JsonTypeName("Dissatisfied")
public class Dissatisfied extends SatisfactionJudgment {
	private static final long serialVersionUID = 1L;

	public Dissatisfied( ) {}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.SatisfactionJudgment#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		return (Dissatisfied) super.clone();
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.SatisfactionJudgment#getRankingLevel()
	 */
	@JsonIgnore
	@Override
	public int[] getRankingLevel( ) {
		// Unlike Contented, the pair is listed with the higher level first; a fresh array is built
		// on each call.
		return new int[] { 4, 3 };
	}

}
