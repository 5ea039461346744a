/*
 * A weight measure for a load that adds no state; clone only narrows the inherited copy to this
 * type.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("LoadWeight")
public class LoadWeight extends WeightMeasure {
	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		LoadWeight measureModel = (LoadWeight) super.clone();
		return measureModel;
	}
}
