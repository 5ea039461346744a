/*
 * Meso cycle that nests micro cycles, which are deep-copied on clone and taken over on merge.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;

@JsonTypeName("TrainingMesoCycle")
public class TrainingMesoCycle extends TrainingCycle
{
	private static final long serialVersionUID = 1L;
	private List<TrainingMicroCycle> microCycles;
	
	public TrainingMesoCycle() 
	{
	}

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException 
	{
		// The base clone has already copied the inherited collections, and the micro cycle list is
		// rebuilt from clones so edits to the copy's micro cycles leave the original alone.
		TrainingMesoCycle clone = (TrainingMesoCycle)super.clone();
		
		if(this.getMicroCycles() != null) 
		{
			List<TrainingMicroCycle> microCyclesClone = new ArrayList<>();
			for(TrainingMicroCycle microCycle : this.getMicroCycles()) 
				microCyclesClone.add((TrainingMicroCycle)microCycle.clone());
			
			clone.setMicroCycles(microCyclesClone);
		}
		
		return clone;
	}

	public List<TrainingMicroCycle> getMicroCycles() 
	{
		return microCycles;
	}
	
	@Override
	@JsonIgnore
	public void merge(TrainingCycle anotherTrainingCycle) 
	{
		// Unlike the macro cycle, a merge from any other cycle type is ignored completely,
		// including its base fields; a non-null micro cycle list is shared by reference.
		if(anotherTrainingCycle != null && anotherTrainingCycle instanceof TrainingMesoCycle)
		{
			TrainingMesoCycle anotherMesoCycle = (TrainingMesoCycle)anotherTrainingCycle;
			super.merge(anotherMesoCycle);
			
			if(anotherMesoCycle.getMicroCycles() != null)
				this.setMicroCycles(anotherMesoCycle.getMicroCycles());
		}
	}
	
	public void setMicroCycles(List<TrainingMicroCycle> microCycles) 
	{
		this.microCycles = microCycles;
	}
}
