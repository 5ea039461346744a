package com.soldatro.core.domain.model.commerce;

import com.soldatro.core.domain.model.agreement.OperationalService;

/**
 * Marker for service offer type related components
 *
 */
public interface IServiceOfferType extends IOfferType {
	
	/**
	 * @return the type of product the offer is about
	 */
	public OperationalService offered();
	
}
