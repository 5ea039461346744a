package com.aldebex.soldatro.fitboard.core.utils.exercises;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps the coach's exercises catalog in a private file of the application, and changes it. One
 * instance serves the whole application.
 */
public class TrainingExercisesHelper {

	private static final String TAG = "TrainingExercisesHelper";

	/** Name of the private file that holds the catalog. */
	static final String CATALOG_FILE_NAME = "training_exercises.ser";

	private static TrainingExercisesHelper instance;

	private final File catalogFile;
	private TrainingExercisesList trainingExercisesList;

	private TrainingExercisesHelper(Context context) {
		this.catalogFile = new File(context.getFilesDir(), CATALOG_FILE_NAME);
		this.trainingExercisesList = load();
	}

	/**
	 * @return the helper of the application, made on first use
	 */
	public static synchronized TrainingExercisesHelper getInstance(Context context) {
		if (instance == null) {
			instance = new TrainingExercisesHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	public TrainingExercisesList getTrainingExercisesList() {
		return trainingExercisesList;
	}

	/**
	 * Adds an empty muscle group, unless one of that name exists.
	 */
	public void addCategory(String category) {
		if (putCategory(category)) {
			save();
		}
	}

	/**
	 * Adds an empty muscle group in memory, unless one of that name exists.
	 * 
	 * @return true when the group was added
	 */
	private boolean putCategory(String category) {
		if (category == null || category.trim().isEmpty() || trainingExercisesList.existMuscleGroup(category)) {
			return false;
		}
		trainingExercisesList.getMuscleGroup().add(category.trim());
		trainingExercisesList.getExercices().put(category.trim(), new ArrayList<ExerciseItem>());
		return true;
	}

	/**
	 * Removes a muscle group, only when it holds no exercise.
	 */
	public void deleteCategory(String category) {
		String group = trainingExercisesList.findMuscleGroup(category);
		if (group != null && isCategoryEmpty(group)) {
			trainingExercisesList.getMuscleGroup().remove(group);
			trainingExercisesList.getExercices().remove(group);
			save();
		}
	}

	/**
	 * @return true when the group holds no exercise (or does not exist)
	 */
	public boolean isCategoryEmpty(String category) {
		String group = trainingExercisesList.findMuscleGroup(category);
		ArrayList<ExerciseItem> exercises = group != null ? trainingExercisesList.getExercices().get(group) : null;
		return exercises == null || exercises.isEmpty();
	}

	/**
	 * Adds the exercise to its muscle group, made if missing; a same exercise is not added twice.
	 */
	public void addExercise(ExerciseItem exercise) {
		if (exercise == null || exercise.getMuscleGroup() == null || trainingExercisesList.existExercice(exercise)) {
			return;
		}
		putCategory(exercise.getMuscleGroup());
		String group = trainingExercisesList.findMuscleGroup(exercise.getMuscleGroup());
		if (group == null) {
			return;
		}
		exercise.setMuscleGroup(group);
		trainingExercisesList.getExercices().get(group).add(exercise);
		save();
	}

	/**
	 * Removes the exercise from its muscle group.
	 */
	public void deleteExercise(ExerciseItem exercise) {
		if (exercise == null) {
			return;
		}
		String group = trainingExercisesList.findMuscleGroup(exercise.getMuscleGroup());
		if (group != null && trainingExercisesList.getExercices().get(group) != null
				&& trainingExercisesList.getExercices().get(group).remove(exercise)) {
			save();
		}
	}

	private TrainingExercisesList load() {
		if (catalogFile.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(catalogFile))) {
				return (TrainingExercisesList) in.readObject();
			} catch (IOException | ClassNotFoundException | ClassCastException e) {
				Log.w(TAG, "The exercises catalog could not be read, an empty one is used", e);
			}
		}
		return new TrainingExercisesList();
	}

	private void save() {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(catalogFile))) {
			out.writeObject(trainingExercisesList);
		} catch (IOException e) {
			Log.e(TAG, "The exercises catalog could not be written", e);
		}
	}
}
