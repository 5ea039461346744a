package com.soldatro.core.domain.model.goals;

import com.soldatro.core.domain.model.PersonalConstraintSupported;
import com.soldatro.core.domain.model.profiling.health.ProblemKind;

import java.util.List;

/**
 * A group of problems of the referential, translated in one language: the personal constraint
 * that the person suffers from, the problems that come with it, and how the person usually
 * considers the effort to make. Built by {@link ReferentialProblemKindsGroupLibrary}.
 */
public class ReferentialProblemKindsGroup {

	private final GoalTheme.SensitivityToAchievementOfEffort consideredByThePersonAs;
	private final List<ProblemKind> problemKinds;
	private final PersonalConstraintSupported sufferedByPerson;

	public ReferentialProblemKindsGroup(GoalTheme.SensitivityToAchievementOfEffort consideredByThePersonAs, List<ProblemKind> problemKinds,
			PersonalConstraintSupported sufferedByPerson) {
		this.consideredByThePersonAs = consideredByThePersonAs;
		this.problemKinds = problemKinds;
		this.sufferedByPerson = sufferedByPerson;
	}

	/**
	 * @param labelId a problem of the referential.
	 * @return the problem of this group that comes from that referential entry, or null when the
	 *         group does not hold it.
	 */
	public ProblemKind findEqualsProblemKind(ProblemKindReferentialLabelID labelId) {
		ProblemKind result = null;

		if (labelId != null) {
			for (ProblemKind kind : problemKinds) {
				if (kind.getOriginalReferential() == labelId) {
					result = kind;
					break;
				}
			}
		}
		return result;
	}

	public GoalTheme.SensitivityToAchievementOfEffort getConsideredByThePersonAs() {
		return consideredByThePersonAs;
	}

	/**
	 * @return the personal constraint of the group. The same object is returned on each call.
	 */
	public PersonalConstraintSupported getSufferedByPerson() {
		return sufferedByPerson;
	}
}
