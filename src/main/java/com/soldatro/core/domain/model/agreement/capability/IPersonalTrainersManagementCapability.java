package com.soldatro.core.domain.model.agreement.capability;

import com.soldatro.core.domain.model.ICapability;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.agreement.slo.ProductiveCapacity;

/**
 * Capability of a coaching team leader to manage personal trainers.
 */
public interface IPersonalTrainersManagementCapability extends ICapability {

	/**
	 * @param service the service asked about.
	 * @return what can be produced of that service, or null when the service is not managed.
	 */
	ProductiveCapacity getProductionCapacity(OperationalService service);
}
