/*
 * Sale factory whose getInstance always throws IllegalArgumentException with "Not implemented",
 * whatever the arguments, so it builds no sale; SaleFactoryProvider never hands it out.
 */
package com.soldatro.core.domain.model.commerce.sales;

import com.soldatro.core.domain.model.commerce.ISale;
import com.soldatro.core.domain.model.commerce.ServiceOffer;
import com.soldatro.core.domain.model.financial.CreditValue;

import java.util.Date;

public class ProductSaleFactory extends SaleFactory {

	@Override
	public ISale getInstance(ServiceOffer offer, 
			                 Date saleDate, 
			                 String soldToCustomerId,
			                 String paymentPlatformInvoiceId,
                             String subscriptionPaymentSystemId,                                            
			                 String saledProductId,
			                 CreditValue invoicedValue, 
			                 String extraUsageDescription) 
			throws IllegalArgumentException {
		
		throw new IllegalArgumentException ("Not implemented");
	}
}
