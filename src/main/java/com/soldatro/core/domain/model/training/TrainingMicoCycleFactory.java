/*
 * Factory used for a one-week duration, producing an empty micro cycle.
 */
package com.soldatro.core.domain.model.training;

public class TrainingMicoCycleFactory extends TrainingCycleFactory
{
	@Override
	public TrainingCycle create()
	{
		return new TrainingMicroCycle();
	}
}
