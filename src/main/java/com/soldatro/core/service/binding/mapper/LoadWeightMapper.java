/*
 * Converts load weights between the domain and DTO forms in both directions. The numeric value is
 * copied unchanged, and the unit is translated among kilogram, pound, milligram and ounce.
 * transform dispatches on the runtime type and rejects null or any other type.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.measure.LoadWeight;
import com.soldatro.core.domain.model.monitoring.measure.MeasureUnit;
import com.soldatro.core.domain.model.training.LoadWeightDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

public class LoadWeightMapper implements EntityMappingCapability
{
	/**
	 * No value conversion is applied: a DTO of 20 in LB becomes a domain weight of 20 with
	 * WEIGHT_POUND. A null unit, or one outside the four handled, leaves the result's unit unset.
	 */
	private LoadWeight build(LoadWeightDTO weight)
	{
		LoadWeight instance = new LoadWeight();
		instance.setWeightValue(weight.getWeightValue());
		if(weight.getUnit()!=null)
		{
			if(LoadWeightDTO.Unit.KG.equals(weight.getUnit()))				
				instance.setUnit(MeasureUnit.WEIGHT_KILOGRAM);
			if(LoadWeightDTO.Unit.LB.equals(weight.getUnit()))				
				instance.setUnit(MeasureUnit.WEIGHT_POUND);
			if(LoadWeightDTO.Unit.MG.equals(weight.getUnit()))				
				instance.setUnit(MeasureUnit.WEIGHT_MILLIGRAM);
			if(LoadWeightDTO.Unit.OZ.equals(weight.getUnit()))				
				instance.setUnit(MeasureUnit.WEIGHT_OUNCE);
		}
		return instance;
	}	
	/**
	 * Mirrors the DTO-to-domain mapping. Any domain unit other than the four weight units checked
	 * here leaves the DTO unit unset.
	 */
	private LoadWeightDTO build(LoadWeight loadWeight)
	{
		LoadWeightDTO instance = new LoadWeightDTO();
		instance.setWeightValue(loadWeight.getWeightValue());
		if(loadWeight.getUnit()!=null)
		{
			if(MeasureUnit.WEIGHT_KILOGRAM.equals(loadWeight.getUnit()))				
				instance.setUnit(LoadWeightDTO.Unit.KG);
			if(MeasureUnit.WEIGHT_POUND.equals(loadWeight.getUnit()))				
				instance.setUnit(LoadWeightDTO.Unit.LB);
			if(MeasureUnit.WEIGHT_MILLIGRAM.equals(loadWeight.getUnit()))				
				instance.setUnit(LoadWeightDTO.Unit.MG);
			if(MeasureUnit.WEIGHT_OUNCE.equals(loadWeight.getUnit()))				
				instance.setUnit(LoadWeightDTO.Unit.OZ);
		}
		return instance;
	}

	@Override
	public Object transform(Object source) throws IllegalArgumentException
	{
		Object entity = null;
		if( source == null) 
			throw new IllegalArgumentException("The source parameter must be defined !"); 
		else if(source instanceof LoadWeight)
			entity = build((LoadWeight)source);
		else if(source instanceof LoadWeightDTO)
			entity = build((LoadWeightDTO)source);
		else
			throw new IllegalArgumentException("The type of object to transform (" 
												+ source.getClass().toString() 
												+ ") is not supported by the mapper !"); 
		return entity;
	}

}
