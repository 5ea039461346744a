/*
 * Describes one planned step of a workout session: a label, a duration in seconds, the exercises
 * to run and the training goals the step serves. Jackson reads the "type" property to choose
 * Heating, Stretching, TrainingSessionBody or TrainingSessionTempWaiting, and uses this class when
 * that property is absent. The beneficiary assignment, diagnosis check, resource merge and
 * exercise count all walk the stored lists and treat a null list as empty. Clone copies both lists
 * element by element.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.environment.Resource;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.service.TimeCalculator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Planned delivery that can be associate to a workout session
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = TrainingSessionStepKind.class)
@JsonSubTypes(value = { //
	    @JsonSubTypes.Type(value = Heating.class, name = "Heating"), //
	    @JsonSubTypes.Type(value = Stretching.class, name = "Stretching"), //
	    @JsonSubTypes.Type(value = TrainingSessionBody.class, name = "TrainingSessionBody"), //
	    @JsonSubTypes.Type(value = TrainingSessionTempWaiting.class, name = "TrainingSessionTempWaiting"), //
})
@JsonTypeName(value = "TrainingSessionStepKind")
public class TrainingSessionStepKind implements Serializable, Cloneable{
	
	private static final long serialVersionUID = 1L;

	private String label;
	
	private Long stepDurationInSeconds;
	
	private List<Exercise> exercisesToExecute;
	
	private Collection<TrainingGoal> stepBenefics;
	
	@JsonIgnore
	public void assignToBeneficiary(String beneficiaryReferentialId) throws IllegalArgumentException{
		if (beneficiaryReferentialId == null || beneficiaryReferentialId.equals("")) {
			throw new IllegalArgumentException("The beneficiary's referential id must be defined !");
		}
		if (this.getStepBenefics() != null) {
			for(TrainingGoal eachGoal : this.getStepBenefics()) {
				if(eachGoal != null) {
					eachGoal.setPersonId(beneficiaryReferentialId);
				}
			}
		}
		if (this.getExercisesToExecute() != null) {
			for(Exercise eachExercise : this.getExercisesToExecute()) {
				if(eachExercise != null) {
					eachExercise.assignToBeneficiary(beneficiaryReferentialId);
				}
			}
		}
	}
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		final TrainingSessionStepKind clone = (TrainingSessionStepKind) super.clone();
		if(this.getExercisesToExecute() != null) {
			List<Exercise> clonedExercisesList = new ArrayList<Exercise>();
			for(Exercise eachExercise : this.getExercisesToExecute()) {
				clonedExercisesList.add((Exercise) eachExercise.clone());
			}
			clone.setExercisesToExecute(clonedExercisesList);
		}
		if(this.getStepBenefics() != null) {
			List<TrainingGoal> clonedTrainingGoalList = new ArrayList<TrainingGoal>();
			for(TrainingGoal eachTrainingGoal : this.getStepBenefics()) {
				clonedTrainingGoalList.add((TrainingGoal) eachTrainingGoal.clone());
			}
			clone.setStepBenefics(clonedTrainingGoalList);
		}
		return clone;
	}

	public List<Exercise> getExercisesToExecute() {
		return exercisesToExecute;
	}

	public String getLabel() {
		return label;
	}

	public Collection<TrainingGoal> getStepBenefics() {
		return stepBenefics;
	}

	public Long getStepDurationInSeconds() {
		return stepDurationInSeconds;
	}
	
	@JsonIgnore
	public boolean isDiagnosis() {
		if(getExercisesToExecute() != null) {
			for(Exercise eachExercise : getExercisesToExecute()) {
				if (eachExercise != null) {
					if(eachExercise instanceof ExerciseAssessment) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	@JsonIgnore
	public List<Resource> requiredResources(){
		List<Resource> requiredResourceList = new LinkedList<Resource>();
		if(getExercisesToExecute() != null) {
			for(Exercise eachExerciseToExecute : getExercisesToExecute()) {
				if (eachExerciseToExecute != null) {
					List<Resource> exerciseResources = eachExerciseToExecute.requiredResources();
					if (!exerciseResources.isEmpty()) {
						for(Resource eachResource : exerciseResources) {
							if(eachResource != null) {
								// Stays true until an equal resource is found in the list, so true
								// means the resource is still to be added.
								boolean isAlreadyInList = true;
								for(Resource eachResourceAlreadyInList : requiredResourceList) {
									if(eachResourceAlreadyInList.equals(eachResource)) {
										isAlreadyInList = false;
										break;
									}
								}
								if(isAlreadyInList) {
									requiredResourceList.add(eachResource);
								}
							}
						}
					}
				}
			}
		}
		return requiredResourceList;
	}

	public void setExercisesToExecute(List<Exercise> exercisesToExecute) {
		this.exercisesToExecute = exercisesToExecute;
	}

	public void setLabel(String label) {
		this.label =label;	
	}
	
	public void setStepBenefics(Collection<TrainingGoal> stepBenefics) {
		this.stepBenefics = stepBenefics;
	}
	
	@JsonIgnore
	public void setStepDurationInMinutes(double stepDurationInMinutes) {
		setStepDurationInSeconds(Integer.valueOf(TimeCalculator.convertMinutesToSeconds(stepDurationInMinutes)).longValue());
	}

	public void setStepDurationInSeconds(Long stepDurationInSeconds) {
		this.stepDurationInSeconds = stepDurationInSeconds;
	}
	
	@JsonIgnore
	public int totalPlanedExercises() {
		// Counts list entries, nulls included, and gives zero when no list is set.
		return getExercisesToExecute() != null ? getExercisesToExecute().size() : 0;
	}
		
}
