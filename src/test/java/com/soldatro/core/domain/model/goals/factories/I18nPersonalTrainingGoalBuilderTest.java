/*
 * Builds a person's training goal through the builder and checks what it takes from the English
 * referential: the label, the theme's sensitivity, the problem group and the problem it answers,
 * and the desired impacts. Setters fill the builder, build runs before getResult, and the person's
 * language selects the labels.
 */
package com.soldatro.core.domain.model.goals.factories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldatro.core.domain.model.goals.GoalTheme;
import com.soldatro.core.domain.model.goals.ImpactTypeID;
import com.soldatro.core.domain.model.goals.PersonalConstraintSupportedReferentialLabelID;
import com.soldatro.core.domain.model.goals.ProblemKindReferentialLabelID;
import com.soldatro.core.domain.model.goals.ReferentialProblemKindsGroupID;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.profiling.Person;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class I18nPersonalTrainingGoalBuilderTest {

	@Test
	public void buildsTheGoalAnsweringAProblemOfTheReferential() {
		Person person = new Person();
		person.setId("person-1");
		person.setLanguage(Locale.ENGLISH);

		I18nPersonalTrainingGoalBuilder builder = new I18nPersonalTrainingGoalBuilder();
		builder.setPerson(person);
		builder.setGoalPriorityLevel(1);
		// The theme name is given as plain text, while the group and the problem come as
		// referential identifiers.
		builder.setGoalThemeName("back");
		builder.setProblemKindsGroupId(ReferentialProblemKindsGroupID.BACK_PAINS);
		builder.setProblemToSolveLabelId(ProblemKindReferentialLabelID.LOW_BACK_PAIN);
		// The goal is read through getResult only after build has run.
		builder.build();
		TrainingGoal goal = builder.getResult();

		assertEquals("person-1", goal.getPersonId());
		assertEquals("Relieve the low back", goal.getLabel());
		// The group's default sensitivity makes the theme a problem to solve.
		assertEquals(GoalTheme.SensitivityToAchievementOfEffort.REDUCE_SUFFERING, goal.getKind().getConsideredByThePersonAs());
		assertTrue(goal.getKind().isProblem());
		assertEquals("Back pains", goal.getResponseTo().getLabel().getLabel());
		assertEquals(PersonalConstraintSupportedReferentialLabelID.BACK_PAINS, goal.getResponseTo().getOriginalReferential());
		assertEquals("Low back pain", goal.getResponseTo().getProblemToSolve().getDescribe().getLabel());
		// The impacts are compared as an ordered array, so a change in the referential's order
		// fails this check.
		assertArrayEquals(new ImpactTypeID[] {ImpactTypeID.REINFORCEMENT_OF_LUMBAR_MUSCLES, ImpactTypeID.STRENGTHENING_OF_CORE_MUSCLES},
				goal.getDesiredImpacts());
	}
}
