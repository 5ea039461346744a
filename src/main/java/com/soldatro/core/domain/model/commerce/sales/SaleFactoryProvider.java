/*
 * Chooses the SaleFactory for an offer by its runtime class: a RemoteSportProgramOffer or any
 * subclass gets a new RemoteSportProgramSaleFactory, any other offer gets null, and a null offer
 * throws IllegalArgumentException.
 */
package com.soldatro.core.domain.model.commerce.sales;

import com.soldatro.core.domain.model.commerce.ServiceOffer;
import com.soldatro.core.domain.model.commerce.offer.RemoteSportProgramOffer;
import com.soldatro.core.domain.model.commerce.sales.factory.RemoteSportProgramSaleFactory;

public class SaleFactoryProvider {

	public SaleFactory getFactory (ServiceOffer offer) 
			throws IllegalArgumentException {
		SaleFactory   factory = null;
		if (offer != null) {
			if (RemoteSportProgramOffer.class.isAssignableFrom(offer.getClass())) {
				factory = new RemoteSportProgramSaleFactory();
			}
		}
		else throw new IllegalArgumentException ("The offer parameter must be defined !");
		return factory;
	}
}
