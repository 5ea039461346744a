/*
 * Describes how hard an exercise felt, as a feeling level plus an optional presentation text.
 * Completeness depends on the level alone, and cloning deep-copies both parts when they are
 * present.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.ICompleteness;
import com.soldatro.core.domain.model.Presentation;

import java.io.Serializable;

/**
 * Exercise difficulty.
 * 
 */
@JsonTypeName("ExerciseDifficulty")
public class ExerciseDifficulty implements ICompleteness, Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private Presentation difficultyDescribe;
	private FeelingLevel difficultyLevel;

	/**
	 * Create a difficulty exercise.
	 */
	public ExerciseDifficulty( ) {}

	/**
	 * @see java.lang.Object#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		// The level is cloned through FeelingLevel, so a subclass such as DifficultLevel is copied
		// by its own clone and keeps its type.
		ExerciseDifficulty clone = (ExerciseDifficulty) super.clone();
		if (getDifficultyLevel() != null) {
			clone.setDifficultyLevel((FeelingLevel) getDifficultyLevel().clone());
		}
		if (getDifficultyDescribe() != null) {
			clone.setDifficultyDescribe((Presentation) getDifficultyDescribe().clone());
		}
		return clone;
	}

	public Presentation getDifficultyDescribe( ) {
		return difficultyDescribe;
	}

	public FeelingLevel getDifficultyLevel( ) {
		return difficultyLevel;
	}

	/**
	 * @see com.soldatro.core.domain.model.ICompleteness#isComplete()
	 */
	@JsonIgnore
	@Override
	public boolean isComplete( ) {
		// A description without a level is incomplete, and a level without a description is
		// complete.
		return difficultyLevel != null;
	}

	public void setDifficultyDescribe( Presentation difficultyDescribe ) {
		this.difficultyDescribe = difficultyDescribe;
	}

	public void setDifficultyLevel( FeelingLevel difficultyLevel ) {
		this.difficultyLevel = difficultyLevel;
	}

}
