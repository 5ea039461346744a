/*
 * Presentation subtype for cycles, named for Jackson typing; its clone only narrows the type of
 * Presentation's copy and adds no fields.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;

@JsonTypeName("TrainingCyclePresentation")
public class TrainingCyclePresentation extends Presentation
{
	private static final long serialVersionUID = 1L;
	
	public TrainingCyclePresentation()
	{
	}
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException 
	{
		return (TrainingCyclePresentation)super.clone();
	}
}
