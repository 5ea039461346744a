/*
 * Factory used for durations of 7 to 52 weeks, producing an empty macro cycle.
 */
package com.soldatro.core.domain.model.training;

public class TrainingMacroCycleFactory extends TrainingCycleFactory
{
	@Override
	public TrainingCycle create()
	{
		return new TrainingMacroCycle();
	}
}
