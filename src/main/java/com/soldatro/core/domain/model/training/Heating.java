/*
 * Training session step kind named "Heating" in JSON. It has no fields of its own, so clone only
 * casts the inherited copy.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("Heating")
public class Heating extends TrainingSessionStepKind {
	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		Heating clone = (Heating) super.clone();
		return clone;
	}
}
