package com.soldatro.core.context.impl;

import com.soldatro.core.domain.model.environment.Equipment;
import com.soldatro.core.domain.model.environment.Resource;
import com.soldatro.core.domain.model.environment.TrainingArea;

/**
 * Context for outdoor sport practice (park, garden, nature): training areas and the public
 * equipment installed in them are available, individual equipment not bound to an area is not.
 */
public class OutdoorWithOptionalPublicEquipmentContextImpl extends AbstractEquipmentContextImpl {

	@Override
	protected boolean isAvailable(Resource resource) {
		return resource instanceof TrainingArea
				|| (resource instanceof Equipment && ((Equipment) resource).getUsableIn() != null);
	}

}
