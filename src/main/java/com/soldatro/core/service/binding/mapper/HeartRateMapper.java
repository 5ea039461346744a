/*
 * Converts heart-rate readings between domain and DTO forms in both directions by copying the
 * beats-per-minute count and the measure date. The two build overloads mirror each other, and
 * transform picks one by the argument's runtime type, throwing IllegalArgumentException for null
 * or any other type.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.measure.HeartRate;
import com.soldatro.core.domain.model.training.HeartRateDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

public class HeartRateMapper implements EntityMappingCapability
{
	private HeartRate build(HeartRateDTO heartRate)
	{
		HeartRate instance = new HeartRate();
		instance.setBeatsPerMinuteCount(heartRate.getBeatsPerMinuteCount());
		instance.setMeasureDate(heartRate.getMeasureDate());
		return instance;
	}
	
	/**
	 * No range or null checks are made, so the count and date pass through as they are.
	 */
	private HeartRateDTO build(HeartRate heartRate)
	{
		HeartRateDTO instance = new HeartRateDTO();
		instance.setBeatsPerMinuteCount(heartRate.getBeatsPerMinuteCount());
		instance.setMeasureDate(heartRate.getMeasureDate());
		return instance;
	}	

	@Override
	public Object transform(Object source) throws IllegalArgumentException
	{
		Object entity = null;
		if( source == null) 		
			throw new IllegalArgumentException("The source parameter must be defined !"); 
		else if( source instanceof HeartRate)
			entity = build((HeartRate)source);
		else if( source instanceof HeartRateDTO) 
			entity = build((HeartRateDTO )source);
		else
			throw new IllegalArgumentException("The type of object to transform (" 
												+ source.getClass().toString() 
												+ ") is not supported by the mapper !");
		return entity;
	}

}
