package com.soldatro.core.domain.model.templating;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.training.TrainingCycle;

/**
 * TrainingCycleTemplate
 * 
 *
 */
@JsonTypeName("TrainingCycleTemplate")
public class TrainingCycleTemplate extends Template {

	private static final long serialVersionUID = 1L;

	private TrainingCycle trainingCycle;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		TrainingCycleTemplate trainingCycleTemplate = (TrainingCycleTemplate) super.clone();
		// super.clone already copied this reference, so the copy and the original share one
		// TrainingCycle. It is not cloned, unlike the exercise in ExerciseTemplate.
		trainingCycleTemplate.setTrainingCycle(this.getTrainingCycle());
		return trainingCycleTemplate;
	}

	/**
	 * @return the trainingCycle
	 */
	public TrainingCycle getTrainingCycle() {
		return trainingCycle;
	}

	/**
	 * @param trainingCycle the trainingCycle to set
	 */
	public void setTrainingCycle(TrainingCycle trainingCycle) {
		this.trainingCycle = trainingCycle;
	}

}
