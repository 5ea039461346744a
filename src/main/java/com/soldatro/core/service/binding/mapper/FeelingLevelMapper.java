/*
 * Converts Borg-scale feeling levels in both directions. It rebuilds the scale named in the source
 * and returns the scale entry whose value equals the source value, writing the source comment onto
 * that entry. transform dispatches on the runtime type and rejects null or any other type.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.measure.BorgScale;
import com.soldatro.core.domain.model.monitoring.measure.BorgScaleDTO;
import com.soldatro.core.domain.model.monitoring.measure.FeelingLevel;
import com.soldatro.core.domain.model.monitoring.measure.FeelingLevelDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

public class FeelingLevelMapper implements EntityMappingCapability
{	
	/**
	 * The 8-level or 15-level scale is chosen from the DTO's scale source. The result is the
	 * matching scale entry itself with the DTO comment written onto it, or null when no entry has
	 * an equal value.
	 */
	private FeelingLevel build(FeelingLevelDTO feelingLevel)
	{
		BorgScale collection = null;
		if(feelingLevel.getScaleSource()==BorgScaleDTO.SCALE_8_LEVELS_COUNT)
			collection = new BorgScale(BorgScale.SCALE_8_LEVELS_COUNT);
		if(feelingLevel.getScaleSource()==BorgScaleDTO.SCALE_15_LEVELS_COUNT)
			collection = new BorgScale(BorgScale.SCALE_15_LEVELS_COUNT);
		FeelingLevel instance = null;
		FeelingLevel[] tiredLevels = collection.getTiredLevel();
		for(int levelIndex=0;levelIndex< tiredLevels.length;levelIndex++)
		{
			FeelingLevel source = tiredLevels[ levelIndex];
			if(source.getValue().equals(feelingLevel.getValue()))
			{
				source.setComment(feelingLevel.getComment());
				instance = source; 
				break;
			}
		}
		return instance;
	}
	
	private FeelingLevelDTO build(FeelingLevel feelingLevel)
	{
		// The DTO scale is built directly from the domain level's scale source, so no per-size
		// branching is needed; when no value matches, the result is null.
		BorgScaleDTO collection = new BorgScaleDTO(feelingLevel.getScaleSource());
		FeelingLevelDTO instance = null;
		FeelingLevelDTO[] levels = collection.getLevels();
		for(int levelIndex=0;levelIndex< levels.length;levelIndex++)
		{
			FeelingLevelDTO source = levels[ levelIndex];
			if(feelingLevel.getValue().equals(source.getValue()))
			{
				source.setComment(feelingLevel.getComment());
				instance = source; 
				break;
			}
		}
		return instance;
	}

	@Override
	public Object transform(Object source) throws IllegalArgumentException
	{
		Object entity = null;
		if( source == null)		
			throw new IllegalArgumentException("The source parameter must be defined !"); 
		else if(source instanceof FeelingLevel)
			entity = build((FeelingLevel)source);
		else if(source instanceof FeelingLevelDTO)
			entity = build((FeelingLevelDTO)source);
		else
			throw new IllegalArgumentException("The type of object to transform (" 
												+ source.getClass().toString() 
												+ ") is not supported by the mapper !"); 
		return entity;
	}
}
