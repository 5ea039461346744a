/*
 * Factory used for durations of 2 to 6 weeks, producing an empty meso cycle.
 */
package com.soldatro.core.domain.model.training;

public class TrainingMesoCycleFactory extends TrainingCycleFactory
{
	@Override
	public TrainingCycle create()
	{
		return new TrainingMesoCycle();
	}
}
