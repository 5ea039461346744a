package com.aldebex.soldatro.fitboard.core.utils.exercises;

import android.content.Context;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * Gives the label of an exercise type in the language of the context.
 */
public final class ExerciseTypeHelper {

	private ExerciseTypeHelper() {
	}

	/**
	 * @return the label of the type, or an empty text for a null type
	 */
	public static String getLabel(Context context, ExerciseType type) {
		if (type == null) {
			return "";
		}
		switch (type) {
		case SERIE:
			return context.getString(R.string.exerciseType_serie_label);
		case DURATION:
			return context.getString(R.string.exerciseType_duration_label);
		default:
			return context.getString(R.string.exerciseType_stretching_label);
		}
	}
}
