package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.training.MuscleGroup;

import java.io.Serializable;

/** 
 * Person's can feel stiffness into between a muscle group. This class records it.
 */
@JsonTypeName(value = "MuscleGroupStiffnessFeeling")
public class MuscleGroupStiffnessFeeling implements Serializable,Cloneable {

	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The interest muscle group that is subject to define the level of stiffness. */
	private MuscleGroup muscleGroup;

	/** The stiffness level value. */
	private IntensityLevel stiffnessLevel;
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The stiffness level is kept as the reference super.clone() already copied; only a
		// non-null muscle group gets its own copy.
		MuscleGroupStiffnessFeeling md =(MuscleGroupStiffnessFeeling) super.clone();
		md.setStiffnessLevel(getStiffnessLevel());
		if(getMuscleGroup()!=null)
			md.setMuscleGroup((MuscleGroup) getMuscleGroup().clone());
		return md;
	}	

	public MuscleGroup getMuscleGroup() {
		return muscleGroup;
	}

	public IntensityLevel getStiffnessLevel() {
		return stiffnessLevel;
	}

	public void setMuscleGroup(MuscleGroup muscleGroup) {
		this.muscleGroup = muscleGroup;
	}

	public void setStiffnessLevel(IntensityLevel stiffnessLevel) {
		this.stiffnessLevel = stiffnessLevel;
	}
}
