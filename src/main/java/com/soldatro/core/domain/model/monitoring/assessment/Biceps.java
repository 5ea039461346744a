/*
 * Marks a body part measurement tied to the arm muscles. It is named "Biceps" in JSON.
 */
package com.soldatro.core.domain.model.monitoring.assessment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Une mesure associée aux muscles des bras.
 *
 */
@JsonTypeName("Biceps")
public class Biceps extends BodyPart {

	private static final long serialVersionUID = 1L;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// BodyPart.clone also copies the description, so the clone does not share it.
		return (Biceps) super.clone();
	}

}
