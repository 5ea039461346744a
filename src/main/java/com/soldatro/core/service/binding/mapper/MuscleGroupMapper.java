package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.training.Abdominal;
import com.soldatro.core.domain.model.training.Arm;
import com.soldatro.core.domain.model.training.Back;
import com.soldatro.core.domain.model.training.Buttocks;
import com.soldatro.core.domain.model.training.Legs;
import com.soldatro.core.domain.model.training.MajorMuscleGroup;
import com.soldatro.core.domain.model.training.MuscleGroup;
import com.soldatro.core.domain.model.training.MuscleGroupDTO;
import com.soldatro.core.domain.model.training.Neck;
import com.soldatro.core.domain.model.training.Pectoral;
import com.soldatro.core.domain.model.training.Shoulders;
import com.soldatro.core.domain.model.training.SmallMuscleGroup;
import com.soldatro.core.service.binding.EntityMappingCapability;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps muscle group entities to DTO constants by exact entity class, and maps DTOs back to new
 * entity instances created by reflection.
 */
public class MuscleGroupMapper implements EntityMappingCapability {

	/** Groups mapping to DTOs **/
	private Map<Class<?>, MuscleGroupDTO> groupsMapping = getGroupsCatalog();

	/**
	 * Builds an entity instance based on the given corresponding DTO.
	 * @param dto the DTO
	 * @return the built VO
	 * @constraint dto != null
	 */
	private MuscleGroup build(MuscleGroupDTO dto) {

		MuscleGroup group = null;
		// Entries are compared with equals, so the DTO need not be the catalog instance itself.
		for (Map.Entry<Class<?>, MuscleGroupDTO> entry : groupsMapping.entrySet()) {
			//if corresponding identifier
			if (entry.getValue().equals(dto)) {
				try {
					// Each mapped class needs an accessible no-argument constructor. The class is
					// looked up again by name before it is instantiated.
					group = (MuscleGroup) Class.forName(entry.getKey().getName()).newInstance();
					// The label comes from the given DTO, not from the catalog entry.
					group.setLabel(dto.getLabel().getResourceNameCode());
					break;
				} catch (Exception exception) {
					// If instantiation fails, group stays null. If only the label step fails, the
					// unlabeled instance stays in group. Either way the loop goes on to the
					// remaining entries.
					continue;
				}
			}
		}

		return group;
	}

	/**
	 * Builds a DTO based on the given corresponding entity instance.
	 * @param group the entity
	 * @return the built DTO
	 * @constraint the given entity is not null
	 * @constraint the given entity type is supported
	 */
	private MuscleGroupDTO build(MuscleGroup group) {

		// Lookup is by exact runtime class, so a subclass not listed in the catalog maps to null.
		return groupsMapping.get(group.getClass());
	}

	/**
	 * Gets the full entities/id map (conversion purpose) for groups.
	 * @return groups category code/string map
	 */
	private Map<Class<?>, MuscleGroupDTO> getGroupsCatalog() {

		Map<Class<?>, MuscleGroupDTO> catalog = new HashMap<Class<?>, MuscleGroupDTO>();
		catalog.put(MajorMuscleGroup.class, MuscleGroupDTO.MAJOR_GROUP);
		catalog.put(Back.class, MuscleGroupDTO.BACK_GROUP);
		catalog.put(Buttocks.class, MuscleGroupDTO.BUTTOCKS_GROUP);
		catalog.put(Legs.class, MuscleGroupDTO.LEGS_GROUP);
		catalog.put(Pectoral.class, MuscleGroupDTO.PECTORAL_GROUP);
		catalog.put(SmallMuscleGroup.class, MuscleGroupDTO.SMALL_GROUP);
		catalog.put(Abdominal.class, MuscleGroupDTO.ABDOMINAL_GROUP);
		catalog.put(Arm.class, MuscleGroupDTO.ARM_GROUP);
		catalog.put(Shoulders.class, MuscleGroupDTO.SHOULDERS_GROUP);
		catalog.put(Neck.class, MuscleGroupDTO.NECK_GROUP);

		return catalog;
	}

	@Override
	public Object transform(Object source) throws IllegalArgumentException {

		if(source==null){
			throw new IllegalArgumentException("The source parameter must be defined !");
		}

		Object target;
		if(source instanceof MuscleGroup){
			target = build((MuscleGroup)source);
		}else if(source instanceof MuscleGroupDTO){
			target = build((MuscleGroupDTO)source);
		}else{
			throw new IllegalArgumentException("The type of object to transform ("+source.getClass().toString()+") is not supported by the mapper !");
		}

		return target;
	}

}
