/*
 * Builds a health problem DTO from the domain entity, copying its flags and dates, the entity and
 * person identifiers, and the day count since detection; only the domain-to-DTO direction exists.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.profiling.health.HealthProblem;
import com.soldatro.core.domain.model.profiling.health.HealthProblemDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

public class HealthProblemMapper implements EntityMappingCapability
{	
	private HealthProblemDTO build(HealthProblem healthProblem)
	{
		HealthProblemDTO instance = new HealthProblemDTO();
		if(healthProblem.getDescribe()!=null)
			instance.setDescribe(healthProblem.getDescribe().getLabel());
		instance.setNotified(healthProblem.getNotified());
		instance.setReferentialHealthProblemID(healthProblem.getId());
		instance.setResolved(healthProblem.getResolved());
		instance.setSince(healthProblem.getSince());
		// The person must be set, since its identifier is read without a null check; the describe
		// label, by contrast, is optional.
		instance.setPracticerPersonReferentialIdentifier(healthProblem.getPerson().getId());
		// The day count is computed by the entity at mapping time rather than read from a stored
		// field.
		instance.setQuantityOfPreviousDaysAboutSince(healthProblem.detectedSinceDaysCount());
		return instance;
	}	
	@Override
	public Object transform(Object source) throws IllegalArgumentException
	{
		if(source == null)		
			throw new IllegalArgumentException("The source parameter must be defined !"); 
		else if( source instanceof HealthProblem) 			
			return build((HealthProblem)source);
		else 
			throw new IllegalArgumentException("The type of object to transform (" 
					+ source.getClass().toString() 
					+ ") is not supported by the mapper !"); 
	}

}
