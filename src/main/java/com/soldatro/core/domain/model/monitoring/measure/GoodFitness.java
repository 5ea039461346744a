/*
 * A physical feeling whose level is fixed at construction to a generic level that allows only the
 * value 2 and is set to 2.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("GoodFitness")
public class GoodFitness extends PhysicalFeeling {

	private static final long serialVersionUID = 1L;
		
	public GoodFitness() {
		super();
		// Each constructor call builds a fresh level object for its instance.
		GenericLevel level = new GenericLevel();
		level.setLevelAuthorizedValues(new Integer[]{2});
		level.setValue(2);
		setLevel(level);
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		GoodFitness measureModel = (GoodFitness) super.clone();
		return measureModel;
	}

}
