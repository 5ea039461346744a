package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Represents a competency that a user has. For example in the case of a trainer some
 * competences referred to knowledge applied to the planning or execution of a activity
 * related to sports helping reach some goal.
 *
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        defaultImpl = Capacity.class)
@JsonSubTypes({
	@JsonSubTypes.Type(value = PhysicalCapacity.class, name = "PhysicalCapacity")
	})
@JsonTypeName("Capacity")
public class Capacity implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private String label;

	private CapacityLevel level;

	/**
	 * Duplicates an instance of this class including all aggregations.
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		Capacity capacity = (Capacity) super.clone();

		if (this.getLevel() != null) {
			capacity.setLevel((CapacityLevel) this.getLevel().clone());
		}
		return capacity;
	}

	public String getLabel() {
		return label;
	}

	public CapacityLevel getLevel() {
		return level;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLevel(CapacityLevel level) {
		this.level = level;
	}
}
