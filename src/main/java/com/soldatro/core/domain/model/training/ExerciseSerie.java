/*
 * Represents a series of exercise repeats with an executing quantity, built on the serie base
 * class. Beneficiary assignment and cloning run first in the base class and then go down to each
 * repeat. maxWeightToApply scans the repeats for the heaviest load.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.measure.LoadWeight;

import java.util.ArrayList;
import java.util.List;

@JsonTypeName("ExerciseSerie")
public class ExerciseSerie extends AbstractSerie {
	private static final long serialVersionUID = 1L;
	private Integer executingQuantity;
	private List<ExerciseRepeat> repeats;

	@JsonIgnore
	@Override
	public void assignToBeneficiary(String beneficiaryReferentialId) throws IllegalArgumentException {
		// The base class does its own part first. Then each non-null repeat checks the id again
		// and stamps it on its own goals; a null repeat list skips this step.
		super.assignToBeneficiary(beneficiaryReferentialId);
		if (this.getRepeats() != null) {
			for (ExerciseRepeat repeat : this.getRepeats()) {
				if (repeat != null) {
					repeat.assignToBeneficiary(beneficiaryReferentialId);
				}
			}
		}
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		ExerciseSerie clone = (ExerciseSerie) super.clone();
		// Each repeat is replaced by its own clone in a new ArrayList, so adding to or removing
		// from the copy's list leaves the source's list alone.
		if (this.getRepeats() != null) {
			List<ExerciseRepeat> cloned = new ArrayList<ExerciseRepeat>();
			for (ExerciseRepeat adv : this.getRepeats()) {
				cloned.add((ExerciseRepeat) adv.clone());
			}
			clone.setRepeats(cloned);
		}
		return clone;
	}

	public Integer getExecutingQuantity() {
		return executingQuantity;
	}

	public List<ExerciseRepeat> getRepeats() {
		return repeats;
	}

	@JsonIgnore
	public LoadWeight maxWeightToApply() {
		// Stays null when no repeat has a weight with a value, which includes a null or empty
		// repeat list.
		LoadWeight result = null;
		if (this.getRepeats() != null && !this.getRepeats().isEmpty()) {
			for (ExerciseRepeat repeat : this.getRepeats()) {
				if (repeat != null && repeat.getWeightToApply() != null
						&& repeat.getWeightToApply().getWeightValue() != null) {
					if (result == null) {
						result = repeat.getWeightToApply();
					} else {
						// The strict less-than keeps the earliest of equal maxima. For values 20,
						// 40, 40 the second repeat's LoadWeight object itself is returned, not a
						// copy.
						if (result.getWeightValue().compareTo(repeat.getWeightToApply().getWeightValue()) < 0) {
							result = repeat.getWeightToApply();
						}
					}
				}
			}
		}
		return result;
	}

	public void setExecutingQuantity(Integer executingQuantity) {
		this.executingQuantity = executingQuantity;
	}

	public void setRepeats(List<ExerciseRepeat> repeats) {
		this.repeats = repeats;
	}
}
