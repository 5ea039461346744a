/*
 * Translates the four intensity-level constants between the domain and DTO enums through a single
 * lookup map built when the mapper is created. Forward lookups read the map directly, and reverse
 * lookups scan its entries.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.measure.IntensityLevel;
import com.soldatro.core.domain.model.monitoring.measure.IntensityLevelDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

import java.util.HashMap;
import java.util.Map;

public class IntensityLevelMapper implements EntityMappingCapability
{
	/**
	 * Filled by a field initializer, so the map exists before any method runs; nothing in this
	 * class modifies it afterwards.
	 */
	private Map<IntensityLevel, IntensityLevelDTO> levelsMapping = getLevelsCatalog();
	
	private IntensityLevel build(IntensityLevelDTO domainModel)
	{
		for (Map.Entry<IntensityLevel, IntensityLevelDTO> item : levelsMapping.entrySet())
		{			
			// Identity comparison is enough because both sides are enum constants; a DTO constant
			// absent from the map yields null.
			if(item.getValue()==domainModel)
				return item.getKey();
		}
		return null;
	}	
	private IntensityLevelDTO build(IntensityLevel domainModel)
	{
		return levelsMapping.get(domainModel);
	}
	
	private Map<IntensityLevel, IntensityLevelDTO> getLevelsCatalog()
	{
		Map<IntensityLevel, IntensityLevelDTO> mapping = new HashMap<IntensityLevel, IntensityLevelDTO>();
		mapping.put(IntensityLevel.CURVATURE_NONE, IntensityLevelDTO.CURVATURE_NONE);
		mapping.put(IntensityLevel.CURVATURES_EXTREME, IntensityLevelDTO.CURVATURES_EXTREME);
		mapping.put(IntensityLevel.CURVATURES_FEW, IntensityLevelDTO.CURVATURES_FEW);
		mapping.put(IntensityLevel.CURVATURES_LOT, IntensityLevelDTO.CURVATURES_LOT);
		return mapping;
	}

	@Override
	public Object transform(Object source) throws IllegalArgumentException
	{
		// Both builds return enum constants, hence the Enum type. An unmapped constant makes
		// transform return null rather than throw.
		Enum entity = null;
		if( source == null) 
			throw new IllegalArgumentException("The source parameter must be defined !"); 
		else if(source instanceof IntensityLevel)
			entity = build((IntensityLevel)source);
		else if(source instanceof IntensityLevelDTO) 
			entity = build((IntensityLevelDTO)source);
		else
			throw new IllegalArgumentException("The type of object to transform (" 
												+ source.getClass().toString() 
												+ ") is not supported by the mapper !"); 
		return entity;
	}
}
