/*
 * Models one repetition block of an exercise: loop count, rest delay, load weight, move,
 * presentation, the goals it serves and coach advice. assignToBeneficiary stamps a person id on
 * every attached goal. clone rebuilds each nested object through that object's own clone method.
 * Equality follows the presentation when both sides have one.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.monitoring.measure.LoadWeight;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@JsonTypeName("ExerciseRepeat")
public class ExerciseRepeat implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private Long afterRepeatExecutePracticerRestDelayInSeconds;
	private Collection<TrainingGoal> benefits;
	private Collection<Recommendation> coachAdvices;
	private Long loopToExecute;
	private Move move;
	private ExerciseRepeatPresentation presentation;
	private LoadWeight weightToApply;

	@JsonIgnore
	public void assignToBeneficiary(String beneficiaryReferentialId) throws IllegalArgumentException {
		// An id of null or "" is rejected before any goal is touched, so a failed call leaves the
		// benefits unchanged.
		if (beneficiaryReferentialId == null || beneficiaryReferentialId.equals("")) {
			throw new IllegalArgumentException("The beneficiary's referential id must be defined !");
		}
		// A null benefits collection is allowed and leaves nothing to assign, and null goals
		// inside it are skipped. Goals are changed in place, so any other holder of the same goal
		// objects sees the new person id.
		if (this.getBenefits() != null) {
			for (TrainingGoal goal : this.getBenefits()) {
				if (goal != null) {
					goal.setPersonId(beneficiaryReferentialId);
				}
			}
		}
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies only references, so each nested object below is replaced by the
		// result of its own clone.
		ExerciseRepeat clone = (ExerciseRepeat) super.clone();
		if (this.getWeightToApply() != null) {
			clone.setWeightToApply((LoadWeight) this.getWeightToApply().clone());
		}
		if (this.getPresentation() != null) {
			clone.setPresentation((ExerciseRepeatPresentation) this.getPresentation().clone());
		}
		if (this.getMove() != null) {
			clone.setMove((Move) this.getMove().clone());
		}
		if (this.getBenefits() != null) {
			// The copied benefits, like the copied advices below, always land in a new ArrayList
			// in the source's iteration order, whatever Collection type the source held.
			List<TrainingGoal> cloned = new ArrayList<TrainingGoal>();
			for (TrainingGoal goal : this.getBenefits()) {
				cloned.add((TrainingGoal) goal.clone());
			}
			clone.setBenefits(cloned);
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

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (obj != null && (obj instanceof ExerciseRepeat)) {
			ExerciseRepeat other = (ExerciseRepeat) obj;

			// When both presentations exist, they alone decide equality; rest delay, loops, weight
			// and move are ignored. Otherwise identity decides, so a null or non-ExerciseRepeat
			// argument yields false.
			if (other.getPresentation() != null && this.getPresentation() != null) {
				return other.getPresentation().equals(this.getPresentation());
			}
		}

		return super.equals(obj);
	}

	public Long getAfterRepeatExecutePracticerRestDelayInSeconds() {
		return afterRepeatExecutePracticerRestDelayInSeconds;
	}

	public Collection<TrainingGoal> getBenefits() {
		return benefits;
	}

	public Collection<Recommendation> getCoachAdvices() {
		return coachAdvices;
	}

	public Long getLoopToExecute() {
		return loopToExecute;
	}

	public Move getMove() {
		return move;
	}

	public ExerciseRepeatPresentation getPresentation() {
		return presentation;
	}

	public LoadWeight getWeightToApply() {
		return weightToApply;
	}

	public void setAfterRepeatExecutePracticerRestDelayInSeconds(Long afterRepeatExecutePracticerRestDelayInSeconds) {
		this.afterRepeatExecutePracticerRestDelayInSeconds = afterRepeatExecutePracticerRestDelayInSeconds;
	}

	public void setBenefits(Collection<TrainingGoal> benefits) {
		this.benefits = benefits;
	}

	public void setCoachAdvices(Collection<Recommendation> coachAdvices) {
		this.coachAdvices = coachAdvices;
	}

	public void setLoopToExecute(Long loopToExecute) {
		this.loopToExecute = loopToExecute;
	}

	public void setMove(Move move) {
		this.move = move;
	}

	public void setPresentation(ExerciseRepeatPresentation presentation) {
		this.presentation = presentation;
	}

	public void setWeightToApply(LoadWeight weightToApply) {
		this.weightToApply = weightToApply;
	}
}
