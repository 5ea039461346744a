package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.measure.GoodFitness;
import com.soldatro.core.domain.model.monitoring.measure.GoodFitnessDTO;
import com.soldatro.core.domain.model.monitoring.measure.PhysicalFeeling;
import com.soldatro.core.domain.model.monitoring.measure.PhysicalFeelingDTO;
import com.soldatro.core.domain.model.monitoring.measure.PhysicallyFit;
import com.soldatro.core.domain.model.monitoring.measure.PhysicallyFitDTO;
import com.soldatro.core.domain.model.monitoring.measure.PhysicallyVeryFit;
import com.soldatro.core.domain.model.monitoring.measure.PhysicallyVeryFitDTO;
import com.soldatro.core.domain.model.monitoring.measure.PoorFitness;
import com.soldatro.core.domain.model.monitoring.measure.PoorFitnessDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

/**
 * Physical feeling mapper device.
 *
 */
public class PhysicalFeelingMapper implements EntityMappingCapability {

	
	/**
	 * Builds an entity instance based on the given corresponding DTO.
	 * @param dto the DTO
	 * @return the built VO
	 * @constraint dto != null
	 */
	private PhysicalFeeling build(PhysicalFeelingDTO dto) {

		PhysicalFeeling feeling;
		// Any DTO that matches none of the three checks becomes GoodFitness. If one type extends
		// another, the first matching check wins.
		if(dto instanceof PhysicallyFitDTO){
			feeling = new PhysicallyFit();
		}else{
			if(dto instanceof PhysicallyVeryFitDTO){
				feeling = new PhysicallyVeryFit();
			}else{
				if(dto instanceof PoorFitnessDTO){
					feeling = new PoorFitness();
				}else{
					feeling = new GoodFitness();
				}
			}
		}

		return feeling;
	}

	/**
	 * Builds a DTO based on the given corresponding entity instance.
	 * @param feeling the entity
	 * @return the built DTO
	 * @constraint the given entity is not null
	 * @constraint the given entity type is supported
	 */
	private PhysicalFeelingDTO build(PhysicalFeeling feeling) {

		PhysicalFeelingDTO dto;
		// Mirrors the DTO direction: unmatched feelings default to GoodFitnessDTO. Because feeling
		// is not null, isAssignableFrom gives the same result as instanceof here.
		if(feeling instanceof PhysicallyFit){
			dto = new PhysicallyFitDTO();
		}else{
			if(feeling instanceof PhysicallyVeryFit){
				dto = new PhysicallyVeryFitDTO();
			}else{
				if(PoorFitness.class.isAssignableFrom(feeling.getClass())){
					dto = new PoorFitnessDTO();
				}else{
					dto = new GoodFitnessDTO();
				}
			}
		}

		return dto;
	}

	@Override
	public Object transform(Object source) throws IllegalArgumentException {

		if(source==null){
			throw new IllegalArgumentException("The source parameter must be defined !");
		}

		Object target;
		// Only the concrete type is carried over; neither build copies any field.
		if(source instanceof PhysicalFeeling){
			target = build((PhysicalFeeling)source);
		}else if(source instanceof PhysicalFeelingDTO){
			target = build((PhysicalFeelingDTO)source);
		}else{
			throw new IllegalArgumentException("The type of object to transform ("+source.getClass().toString()+") is not supported by the mapper !");
		}

		return target;
	}

}
