/*
 * A satisfaction judgment whose ranking level spans the values 5 and 6; clone only narrows the
 * inherited copy.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("LittleContented")
public class LittleContented extends SatisfactionJudgment {
	private static final long serialVersionUID = 1L;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (LittleContented) super.clone();
	}

	@Override
	@JsonIgnore
	public int[] getRankingLevel() {
		// A fresh array is built on each call, so a caller changing it affects no later result.
		return new int[]{5,6};
	}
}
