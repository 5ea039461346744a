package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.measure.IntensityLevel;
import com.soldatro.core.domain.model.monitoring.measure.IntensityLevelDTO;
import com.soldatro.core.domain.model.monitoring.measure.MuscleGroupStiffnessFeeling;
import com.soldatro.core.domain.model.monitoring.measure.MuscleGroupStiffnessFeelingDTO;
import com.soldatro.core.domain.model.training.MuscleGroup;
import com.soldatro.core.domain.model.training.MuscleGroupDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;
import com.soldatro.core.service.binding.MapperFactory;

/**
 * Maps stiffness feelings in both directions. The muscle group and the intensity level are handed
 * to whichever mappers the factory supplies for those values.
 */
public class MuscleGroupStiffnessFeelingMapper implements EntityMappingCapability {

	/** Registered factory **/
	private MapperFactory factory;

	/**
	 * Creates the mapper.
	 * @param factory the linked factory to create specialized mappers
	 */
	public MuscleGroupStiffnessFeelingMapper(MapperFactory factory){
		this.factory = factory;
	}
	/**
	 * Builds an entity instance based on the given corresponding DTO.
	 * @param dto the DTO
	 * @return the built VO
	 * @constraint dto != null
	 */
	private MuscleGroupStiffnessFeeling build(MuscleGroupStiffnessFeelingDTO dto) {

		MuscleGroupStiffnessFeeling event = new MuscleGroupStiffnessFeeling();
		// Null nested values are skipped, which leaves that field unset on the new entity.
		if(dto.getMuscleGroup()!=null){
			// The factory chooses the mapper from the nested object itself. The cast throws
			// ClassCastException if that mapper returns another type.
			event.setMuscleGroup((MuscleGroup)factory.getMapper(dto.getMuscleGroup()).transform(dto.getMuscleGroup()));
		}
		if(dto.getStiffnessIntensityLevel()!=null){
			event.setStiffnessLevel((IntensityLevel)factory.getMapper(dto.getStiffnessIntensityLevel()).transform(dto.getStiffnessIntensityLevel()));
		}

		return event;
	}

	/**
	 * Builds a DTO based on the given corresponding entity instance.
	 * @param event the entity
	 * @return the built DTO
	 * @constraint the given entity is not null
	 * @constraint the given entity type is supported
	 */
	private MuscleGroupStiffnessFeelingDTO build(MuscleGroupStiffnessFeeling event) {

		MuscleGroupStiffnessFeelingDTO dto =  new MuscleGroupStiffnessFeelingDTO();
		// Same rules as the DTO direction: nested nulls are skipped, and each cast relies on what
		// the factory's mapper returns.
		if(event.getMuscleGroup() != null){
			dto.setMuscleGroup((MuscleGroupDTO)factory.getMapper(event.getMuscleGroup()).transform(event.getMuscleGroup()));
		}
		if(event.getStiffnessLevel() != null){
			dto.setStiffnessIntensityLevel((IntensityLevelDTO)factory.getMapper(event.getStiffnessLevel()).transform(event.getStiffnessLevel()));
		}

		return dto;
	}

	@Override
	public Object transform(Object source) throws IllegalArgumentException {

		if(source==null){
			throw new IllegalArgumentException("The source parameter must be defined !");
		}

		Object target;
		if(source instanceof MuscleGroupStiffnessFeeling){
			target = build((MuscleGroupStiffnessFeeling)source);
		}else if(source instanceof MuscleGroupStiffnessFeelingDTO){
			target = build((MuscleGroupStiffnessFeelingDTO)source);
		}else{
			throw new IllegalArgumentException("The type of object to transform ("+source.getClass().toString()+") is not supported by the mapper !");
		}

		return target;
	}

}
