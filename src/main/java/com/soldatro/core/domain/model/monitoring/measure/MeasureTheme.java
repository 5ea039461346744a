/*
 * Names a measure theme by its label, with equality and hash code based on that label whenever it
 * is set.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonTypeName("MeasureTheme")
public class MeasureTheme implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String label;
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (MeasureTheme) super.clone();
	}
	
	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if( o != null && o instanceof MeasureTheme ) {			
			MeasureTheme other = (MeasureTheme) o;
			// Two themes both labelled "Sleep" are equal; if either label is null, only the same
			// instance counts as equal.
			if(other.getLabel() != null && getLabel()!= null) {
				return other.getLabel().equals(getLabel());
			}			
		}
		return super.equals(o);
	}
	
	@Override
	public int hashCode() {
		// Hashes the label when present and falls back to identity hashing otherwise, matching
		// equals.
		return getLabel() != null ? getLabel().hashCode() : super.hashCode();
	}
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
}
