/*
 * A satisfaction judgment serialised under the Jackson type name VerySatisfied whose ranking level
 * is the pair 9 and 10; it adds no fields, so cloning is the SatisfactionJudgment clone narrowed
 * to this type.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("VerySatisfied")
public class VerySatisfied extends SatisfactionJudgment {

	private static final long serialVersionUID = 1L;
	
	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.SatisfactionJudgment#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {

		VerySatisfied self = (VerySatisfied) super.clone();
		
		return self;
	}
	
	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.SatisfactionJudgment#getRankingLevel()
	 */
	@JsonIgnore
	@Override
	public int[] getRankingLevel() {
		
		// A fresh array is built on each call, so a caller that changes it affects no other
		// caller.
		return new int[] { 9, 10 };
	}
}
