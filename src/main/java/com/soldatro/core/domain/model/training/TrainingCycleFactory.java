/*
 * Maps a cycle length in weeks to the factory whose create builds the matching cycle subclass.
 */
package com.soldatro.core.domain.model.training;

public abstract class TrainingCycleFactory 
{
	public static TrainingCycleFactory getInstance(int cycleTimeInWeeks)
		throws IllegalArgumentException
	{
		TrainingCycleFactory trainingCycleFactory;
		
		// Ranges are inclusive: 1 week gives a micro cycle, 2 to 6 a meso and 7 to 52 a macro,
		// while 0, negatives and anything above 52 throw.
		if(cycleTimeInWeeks == 1)
		{
			trainingCycleFactory = new TrainingMicoCycleFactory();
		}
		else if(cycleTimeInWeeks >= 2 && cycleTimeInWeeks <= 6)
		{
			trainingCycleFactory = new TrainingMesoCycleFactory();
		}
		else if(cycleTimeInWeeks >= 7 && cycleTimeInWeeks <= 52)
		{
			trainingCycleFactory = new TrainingMacroCycleFactory();
		}
		else
		{
			throw new IllegalArgumentException("Invalid weeks duration parameter !");
		}
		
		return trainingCycleFactory;
	}
	
	public abstract TrainingCycle create();
}
