/*
 * Physical feeling preset by its constructor to a GenericLevel fixed at 3, its only authorized
 * value; PhysicallyFit uses 1 and PoorFitness uses 0.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * PhysicallyVeryFit measures a person feel after his body capabilities during an exercise performance.
 */
@JsonTypeName(value = "PhysicallyVeryFit")
public class PhysicallyVeryFit extends PhysicalFeeling {

	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Jackson runs this constructor too, so a level present in the JSON replaces this preset
	 * through setLevel.
	 */
	public PhysicallyVeryFit() {
		super();
		GenericLevel gl= new GenericLevel();
		gl.setLevelAuthorizedValues(new Integer[]{3});
		gl.setValue(3);
		setLevel(gl);
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		PhysicallyVeryFit pf = (PhysicallyVeryFit) super.clone();
		return pf;
	}
}
