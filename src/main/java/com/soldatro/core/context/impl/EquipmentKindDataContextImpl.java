package com.soldatro.core.context.impl;

import com.soldatro.core.context.IMediaDataContext;
import com.soldatro.core.domain.model.environment.EquipmentKind;

/**
 * Data access functional context to retrieve underlying equipment kinds stored in media repositories
 */
public class EquipmentKindDataContextImpl extends GenericDataContextImpl implements IMediaDataContext {

	@Override
	public boolean isManaged(Class<?> clazz) {
		// Subclasses count as managed. A null class gives false.
		return clazz != null && EquipmentKind.class.isAssignableFrom(clazz);
	}

	@Override
	public String spaceName(String continent) {
		// For example, " Europe " gives "europe.equipmentkinds.soldatro.io".
		return buildSpaceName(continent, "equipmentkinds");
	}

}
