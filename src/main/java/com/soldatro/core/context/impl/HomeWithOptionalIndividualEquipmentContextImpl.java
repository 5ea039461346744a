package com.soldatro.core.context.impl;

import com.soldatro.core.domain.model.environment.Equipment;
import com.soldatro.core.domain.model.environment.Resource;

/**
 * Context for a sport practice at home: only individual equipment a person can own is
 * available, that is equipment not bound to a training area. Training areas and the equipment
 * installed in them are not.
 */
public class HomeWithOptionalIndividualEquipmentContextImpl extends AbstractEquipmentContextImpl {

	@Override
	protected boolean isAvailable(Resource resource) {
		return resource instanceof Equipment && ((Equipment) resource).getUsableIn() == null;
	}

}
