/*
 * Plain bean carrying one stiffness report: a muscle group, an intensity level and a date, all
 * nullable and set through setters, with no checks between them.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.training.MuscleGroupDTO;

import java.io.Serializable;
import java.util.Date;

/**
 * Transfer form of a {@link MuscleGroupStiffnessFeeling}: the stiff muscle group, how stiff, and
 * when it was reported.
 */
@JsonTypeName("MuscleGroupStiffnessFeelingDTO")
public class MuscleGroupStiffnessFeelingDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private MuscleGroupDTO muscleGroup;

	/**
	 * Uses the DTO enum, which mirrors IntensityLevel constant for constant.
	 */
	private IntensityLevelDTO stiffnessIntensityLevel;

	/**
	 * Date is mutable, and the getter and setter hand over the same reference, so a caller
	 * changing it changes this object.
	 */
	private Date measureDate;

	public Date getMeasureDate() {
		return measureDate;
	}

	public MuscleGroupDTO getMuscleGroup() {
		return muscleGroup;
	}

	public IntensityLevelDTO getStiffnessIntensityLevel() {
		return stiffnessIntensityLevel;
	}

	public void setMeasureDate(Date measureDate) {
		this.measureDate = measureDate;
	}

	public void setMuscleGroup(MuscleGroupDTO muscleGroup) {
		this.muscleGroup = muscleGroup;
	}

	public void setStiffnessIntensityLevel(IntensityLevelDTO stiffnessIntensityLevel) {
		this.stiffnessIntensityLevel = stiffnessIntensityLevel;
	}
}
