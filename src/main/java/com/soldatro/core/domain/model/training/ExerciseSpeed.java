/*
 * Holds a target speed for an exercise, with its presentation, the goals it serves and coach
 * advice. assignToBeneficiary checks the id and then writes it onto each attached goal. clone
 * rebuilds every nested object through its own clone. No equals is declared, so two instances are
 * equal only when they are the same object.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.monitoring.measure.Speed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonTypeName("ExerciseSpeed")
public class ExerciseSpeed implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private List<TrainingGoal> benefics;
	private List<Recommendation> coachAdvices;
	private ExerciseSpeedPresentation presentation;
	private Speed speedValue;

	@JsonIgnore
	public void assignToBeneficiary(String beneficiaryReferentialId) throws IllegalArgumentException {
		// Null or "" ids throw before any goal changes, so the goals stay as they were.
		if (beneficiaryReferentialId == null || beneficiaryReferentialId.equals("")) {
			throw new IllegalArgumentException("The beneficiary's referential id must be defined !");
		}
		// A null goal list is accepted and does nothing. Null goals are skipped, and the rest are
		// changed in place.
		if (this.getBenefics() != null) {
			for (TrainingGoal goal : this.getBenefics()) {
				if (goal != null) {
					goal.setPersonId(beneficiaryReferentialId);
				}
			}
		}
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The shallow copy from Object.clone still points at the source's lists, speed and
		// presentation, so each one is replaced below.
		ExerciseSpeed clone = (ExerciseSpeed) super.clone();
		if (this.getBenefics() != null) {
			// A new ArrayList in source order, so adding or removing goals on the copy does not
			// affect the source's list.
			List<TrainingGoal> cloned = new ArrayList<TrainingGoal>();
			for (TrainingGoal goal : this.getBenefics()) {
				cloned.add((TrainingGoal) goal.clone());
			}
			clone.setBenefics(cloned);
		}
		if (this.getSpeedValue() != null) {
			clone.setSpeedValue((Speed) this.getSpeedValue().clone());
		}
		if (this.getPresentation() != null) {
			clone.setPresentation((ExerciseSpeedPresentation) this.getPresentation().clone());
		}
		if (this.getCoachAdvices() != null) {
			List<Recommendation> cloned = new ArrayList<Recommendation>();
			for (Recommendation adv : this.getCoachAdvices()) {
				cloned.add((Recommendation) adv.clone());
			}
			clone.setCoachAdvices(cloned);
		}
		return clone;
	}

	public List<TrainingGoal> getBenefics() {
		return benefics;
	}

	public List<Recommendation> getCoachAdvices() {
		return coachAdvices;
	}

	public ExerciseSpeedPresentation getPresentation() {
		return presentation;
	}

	public Speed getSpeedValue() {
		return speedValue;
	}

	public void setBenefics(List<TrainingGoal> benefics) {
		this.benefics = benefics;
	}

	public void setCoachAdvices(List<Recommendation> coachAdvices) {
		this.coachAdvices = coachAdvices;
	}

	public void setPresentation(ExerciseSpeedPresentation presentation) {
		this.presentation = presentation;
	}

	public void setSpeedValue(Speed speedValue) {
		this.speedValue = speedValue;
	}
}
