package com.aldebex.soldatro.fitboard.core.utils.exercises;

import java.io.Serializable;

/**
 * An exercise of the catalog: its label, its muscle group (the catalog category) and its type.
 * Two items are the same exercise when they share label, muscle group and type.
 */
public class ExerciseItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String label;
	private String muscleGroup;
	private ExerciseType type;
	/** True for an exercise that the coach added, which the coach may also delete. */
	private boolean extended;
	/** Selection state in the catalog list; not kept. */
	private transient boolean selected;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getMuscleGroup() {
		return muscleGroup;
	}

	public void setMuscleGroup(String muscleGroup) {
		this.muscleGroup = muscleGroup;
	}

	public ExerciseType getType() {
		return type;
	}

	public void setType(ExerciseType type) {
		this.type = type;
	}

	public boolean isExtended() {
		return extended;
	}

	public void setExtended(boolean extended) {
		this.extended = extended;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ExerciseItem)) {
			return false;
		}
		ExerciseItem other = (ExerciseItem) o;
		return same(label, other.label) && same(muscleGroup, other.muscleGroup) && type == other.type;
	}

	@Override
	public int hashCode() {
		return (label == null ? 0 : label.toLowerCase().hashCode()) * 31 + (muscleGroup == null ? 0 : muscleGroup.toLowerCase().hashCode());
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}
}
