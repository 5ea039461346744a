package com.soldatro.core.domain.model.templating;

import static org.junit.Assert.assertEquals;

import com.soldatro.core.domain.model.training.TrainingCycle;

import org.junit.Test;

public class TrainingCycleTemplateTest {

	/** A week added to a cloned template's cycle leaves the original template's cycle as it was. */
	@Test
	public void aCloneChangesItsOwnTrainingCycle() throws Exception {
		TrainingCycleTemplate template = new TrainingCycleTemplate();
		template.setTrainingCycle(new TrainingCycle());
		template.getTrainingCycle().setTimeInWeeks(4);

		((TrainingCycleTemplate) template.clone()).getTrainingCycle().setTimeInWeeks(5);

		assertEquals(Integer.valueOf(4), template.getTrainingCycle().getTimeInWeeks());
	}
}
