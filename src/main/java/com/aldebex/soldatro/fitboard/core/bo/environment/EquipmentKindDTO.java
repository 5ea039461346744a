/*
 * Holds the label and description of an equipment kind as mutable fields; ResourceDTO.getLabel
 * reads the label through the kind it holds.
 */
package com.aldebex.soldatro.fitboard.core.bo.environment;

import java.io.Serializable;

/**
 * A kind of equipment: a label and a description.
 */
public class EquipmentKindDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, so ResourceDTO.getLabel can return null even when a kind is present.
	 */
	private String label;
	private String describe;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
