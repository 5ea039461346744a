/*
 * Leaf cycle with no nested cycles; it adds nothing to the base data, and its clone only narrows
 * the type of the base deep copy.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("TrainingMicroCycle")
public class TrainingMicroCycle extends TrainingCycle 
{
	private static final long serialVersionUID = 1L;
	
	public TrainingMicroCycle() 
	{
	}

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException 
	{
		return (TrainingMicroCycle)super.clone();
	}

}
