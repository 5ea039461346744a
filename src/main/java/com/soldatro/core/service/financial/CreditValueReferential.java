package com.soldatro.core.service.financial;

import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.commerce.sales.MonthlyPlanSale;
import com.soldatro.core.domain.model.financial.CreditValue;

/**
 * Referential of the credits that the delivery of an operational service costs within a monthly
 * plan. The base quantities are the credits of one month of the service.
 */
public class CreditValueReferential {

	/**
	 * Monthly base credits of a service: two assisted sessions a week for sport assistance, one
	 * customized workout a week, one status meeting, one nutrition follow-up a week.
	 */
	private static long baseCreditsOf(OperationalService service) {
		switch (service) {
		case SPORT_ASSISTANCE:
			return 8;
		case WORKOUT_CUSTOMIZATION:
			return 4;
		case INDIVIDUAL_STATUS_MEETING:
			return 1;
		case NUTRITION_ASSISTANCE:
			return 4;
		default:
			return 0;
		}
	}

	/**
	 * The credits required to deliver the service within the plan offer. A service the offer does
	 * not include, or one consumed without credits (see
	 * OperationalService.isCreditsRequiredForServiceConsumption), costs 0 credits. Rejects a null
	 * service or offer with IllegalArgumentException.
	 */
	public CreditValue baseRequiredCreditsForDeliveryOf(OperationalService service, MonthlyPlanSale.Offer offer)
			throws IllegalArgumentException {
		if (service == null) {
			throw new IllegalArgumentException("The operational service parameter must be defined !");
		}
		if (offer == null) {
			throw new IllegalArgumentException("The plan offer parameter must be defined !");
		}

		CreditValue required = new CreditValue();
		if (offer.isIncluded(service) && service.isCreditsRequiredForServiceConsumption()) {
			required.setValue(baseCreditsOf(service));
		}
		return required;
	}

}
