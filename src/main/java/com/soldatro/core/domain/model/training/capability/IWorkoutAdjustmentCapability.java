package com.soldatro.core.domain.model.training.capability;

import com.soldatro.core.domain.model.ICapability;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.agreement.slo.ProductiveCapacity;

/**
 * A coach's capability to adjust (customize) workouts, and the capacity it gives from the coach's
 * standard production rates.
 */
public interface IWorkoutAdjustmentCapability extends ICapability {

	/**
	 * @param service the service asked for
	 * @return the capacity of production for this service
	 */
	ProductiveCapacity getProductionCapacity(OperationalService service);

	/**
	 * @param quantity how many adjustments the coach produces per hour
	 */
	void setStandardBaseQuantityOfProducedAdjustmentsPerHour(Integer quantity);

	/**
	 * @param quantity how many hours the coach works per week
	 */
	void setStandardBaseQuantityOfWorkedHoursPerWeek(Integer quantity);
}
