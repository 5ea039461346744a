/*
 * Holds one label and serves as a Jackson-polymorphic type: the "type" property names the class on
 * read, and Anthropometry itself is used when that property is missing. Cloning is shallow.
 */
package com.soldatro.core.domain.model.profiling.health;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Anthropometric generic model.
 */
@JsonTypeInfo( use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = Anthropometry.class)
@JsonTypeName("Anthropometry")
public class Anthropometry implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;
	
	private String label;

	/**
	 * Standard clone() implementation
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {

		// A shallow field copy is enough here because the only instance field is an immutable
		// String.
		return (Anthropometry) super.clone();
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Stores the value as given, with no check, so the label may be null.
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	
	
}
