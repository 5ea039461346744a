package com.soldatro.core.context.impl;

import com.soldatro.core.domain.model.environment.Resource;

/**
 * Context for a sport practice in a club (gym, fitness center): its training areas and
 * equipment are all available.
 */
public class ClubWithEquipmentContextImpl extends AbstractEquipmentContextImpl {

	@Override
	protected boolean isAvailable(Resource resource) {
		return resource != null;
	}

}
