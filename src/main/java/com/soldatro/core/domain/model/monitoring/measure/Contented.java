/*
 * Satisfaction judgment for the contented case, with ranking levels 7 and 8; all other behaviour
 * is inherited.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Contented satisfaction judgment.
 * 
 */
@JsonTypeName("Contented")
public class Contented extends SatisfactionJudgment {
	private static final long serialVersionUID = 1L;

	public Contented( ) {}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.SatisfactionJudgment#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		return (Contented) super.clone();
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.SatisfactionJudgment#getRankingLevel()
	 */
	@JsonIgnore
	@Override
	public int[] getRankingLevel( ) {
		// A new array is built on every call, so a caller can change it without affecting later
		// results.
		return new int[] { 7, 8 };
	}

}
