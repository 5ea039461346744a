package com.aldebex.soldatro.fitboard.core.utils.exercises;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The exercises catalog: the muscle groups in their order, and the exercises of each group.
 */
public class TrainingExercisesList implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ArrayList<String> muscleGroup = new ArrayList<String>();
	private final HashMap<String, ArrayList<ExerciseItem>> exercices = new HashMap<String, ArrayList<ExerciseItem>>();

	/**
	 * @return the muscle groups, in the order they were added
	 */
	public ArrayList<String> getMuscleGroup() {
		return muscleGroup;
	}

	/**
	 * @return the exercises by muscle group
	 */
	public HashMap<String, ArrayList<ExerciseItem>> getExercices() {
		return exercices;
	}

	/**
	 * @return true when a group of that name exists, whatever its case
	 */
	public boolean existMuscleGroup(String group) {
		return findMuscleGroup(group) != null;
	}

	/**
	 * @return true when the group of the item already holds the same exercise
	 */
	public boolean existExercice(ExerciseItem item) {
		if (item == null) {
			return false;
		}
		String group = findMuscleGroup(item.getMuscleGroup());
		return group != null && exercices.get(group) != null && exercices.get(group).contains(item);
	}

	/**
	 * @return the stored name of the group named so (ignoring case), or null
	 */
	String findMuscleGroup(String group) {
		if (group == null) {
			return null;
		}
		for (String existing : muscleGroup) {
			if (existing.equalsIgnoreCase(group.trim())) {
				return existing;
			}
		}
		return null;
	}
}
