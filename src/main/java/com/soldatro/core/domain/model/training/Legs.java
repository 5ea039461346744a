/*
 * Skeletal muscle group subtype named "Legs" in JSON, with no extra state. Its clone is the
 * inherited copy cast to this type.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("Legs")
public class Legs extends SkeletalMuscleGroup {
	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		Legs clone = (Legs) super.clone();
		return clone;
	}
}
