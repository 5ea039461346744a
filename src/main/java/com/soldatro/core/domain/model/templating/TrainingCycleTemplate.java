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
		// The training cycle is cloned, like the exercise in ExerciseTemplate, so the copy never
		// shares it. A null training cycle stays null.
		if (this.getTrainingCycle() != null) {
			trainingCycleTemplate.setTrainingCycle((TrainingCycle) this.getTrainingCycle().clone());
		}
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
