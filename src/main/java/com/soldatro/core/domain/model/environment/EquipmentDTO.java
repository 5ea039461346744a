package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Transfer form of an {@link Equipment}: the label and description of its presentation, and its
 * kind.
 */
@JsonTypeName("EquipmentDTO")
public class EquipmentDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String describe;
	private EquipmentKindDTO kind;
	private String label;

	public String getDescribe() {
		return describe;
	}

	public EquipmentKindDTO getKind() {
		return kind;
	}

	public String getLabel() {
		return label;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setKind(EquipmentKindDTO kind) {
		this.kind = kind;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
