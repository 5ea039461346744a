package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Transfer form of an {@link EquipmentKind}: the label and description of its presentation.
 */
@JsonTypeName("EquipmentKindDTO")
public class EquipmentKindDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String describe;
	private String label;

	public String getDescribe() {
		return describe;
	}

	public String getLabel() {
		return label;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
