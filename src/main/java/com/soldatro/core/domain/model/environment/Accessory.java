/*
 * Equipment subtype with no fields of its own, tagged "Accessory" in JSON.
 */
package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "Accessory")
public class Accessory extends Equipment {
	private static final long serialVersionUID = 1L;

	/**
	 * Equipment's clone deep-copies the area, kind and advice list. The cast relies on the copy
	 * keeping the runtime class Accessory.
	 */
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (Accessory) super.clone();
	}

}
