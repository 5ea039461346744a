/*
 * Macro cycle that nests a list of meso cycles on top of the base cycle data; clone deep-copies
 * that list, and merge can also take over another macro cycle's meso cycles.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;

@JsonTypeName("TrainingMacroCycle")
public class TrainingMacroCycle extends TrainingCycle 
{
	private static final long serialVersionUID = 1L;
	private List<TrainingMesoCycle> mesoCycles;
	
	public TrainingMacroCycle() 
	{
	}

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException 
	{
		// The base clone has already rebuilt the inherited lists, but mesoCycles still points at
		// the original list here, so it is replaced with clones.
		TrainingMacroCycle clone = (TrainingMacroCycle)super.clone();
		
		if(this.getMesoCycles() != null) 
		{
			List<TrainingMesoCycle> mesoCyclesClone = new ArrayList<>();
			for(TrainingMesoCycle mesoCycle : this.getMesoCycles()) 
				mesoCyclesClone.add((TrainingMesoCycle)mesoCycle.clone());
			
			clone.setMesoCycles(mesoCyclesClone);
		}
		
		return clone;
	}

	public List<TrainingMesoCycle> getMesoCycles() 
	{
		return mesoCycles;
	}
	
	@Override
	@JsonIgnore
	public void merge(TrainingCycle anotherTrainingCycle)
	{
		// Base fields merge from any cycle type, while mesoCycles are taken only when the argument
		// is also a macro cycle with a non-null list, and then by reference.
		if(anotherTrainingCycle != null)
		{
			super.merge(anotherTrainingCycle);
			
			if(anotherTrainingCycle instanceof TrainingMacroCycle)
			{
				TrainingMacroCycle anotherMacroCycle = (TrainingMacroCycle)anotherTrainingCycle;
				if(anotherMacroCycle.getMesoCycles() != null) 
					this.setMesoCycles(anotherMacroCycle.getMesoCycles());
			}
		}
	}
	
	public void setMesoCycles(List<TrainingMesoCycle> mesoCycles) 
	{
		this.mesoCycles = mesoCycles;
	}
}
