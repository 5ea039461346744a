package com.soldatro.core.domain.model.goals;

import static org.junit.Assert.assertEquals;

import com.soldatro.core.event.MessageBuilder;

import org.junit.Test;

public class HealthGoalTest {

	/** A health goal written on its own reads back as a health goal through the base type. */
	@Test
	public void aHealthGoalReadsBackAsAHealthGoal() throws Exception {
		String json = MessageBuilder.getObjectMapper().writeValueAsString(new HealthGoal());

		assertEquals(HealthGoal.class, MessageBuilder.getObjectMapper().readValue(json, HumanGoal.class).getClass());
	}
}
