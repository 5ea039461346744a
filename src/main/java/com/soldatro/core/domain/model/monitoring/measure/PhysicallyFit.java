package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * PhysicallyFit measures a person feel after his body capabilities during an exercise performance.
 */
@JsonTypeName(value = "PhysicallyFit")
public class PhysicallyFit extends PhysicalFeeling {

	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;

	public PhysicallyFit() {
		super();
		// A level whose only authorized value is 1. PoorFitness uses 0 and PhysicallyVeryFit 3.
		GenericLevel gl= new GenericLevel();
		gl.setLevelAuthorizedValues(new Integer[]{1});
		gl.setValue(1);
		setLevel(gl);
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		PhysicallyFit pf = (PhysicallyFit) super.clone();
		return pf;
	}
}
