package com.soldatro.core.context.impl;

import com.soldatro.core.domain.model.environment.Resource;

/**
 * Context for basic sport practice, anywhere and without any equipment: only sessions requiring
 * no resource can be performed.
 */
public class WithoutAnyEquipmentContextImpl extends AbstractEquipmentContextImpl {

	@Override
	protected boolean isAvailable(Resource resource) {
		return false;
	}

}
