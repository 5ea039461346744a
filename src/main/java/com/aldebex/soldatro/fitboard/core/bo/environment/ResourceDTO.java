package com.aldebex.soldatro.fitboard.core.bo.environment;

import java.io.Serializable;

/**
 * A resource of its own that a practicer brings to the sessions, such as a heart rate device.
 */
public abstract class ResourceDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The kind of equipment the resource is. */
	private EquipmentKindDTO kind;

	public EquipmentKindDTO getKind() {
		return kind;
	}

	public void setKind(EquipmentKindDTO kind) {
		this.kind = kind;
	}

	/**
	 * @return the label of the kind of equipment, or null when the kind is unknown
	 */
	public String getLabel() {
		return kind != null ? kind.getLabel() : null;
	}
}
