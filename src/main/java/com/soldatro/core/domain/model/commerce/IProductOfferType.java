package com.soldatro.core.domain.model.commerce;

import com.soldatro.core.domain.model.agreement.CommercialProduct;

/**
 * Marker for product offer type related components
 *
 */
public interface IProductOfferType extends IOfferType {

	/**
	 * @return the type of product the offer is about
	 */
	public CommercialProduct offered();
	
}
