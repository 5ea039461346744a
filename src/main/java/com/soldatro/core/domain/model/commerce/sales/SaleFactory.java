/*
 * Abstract factory contract that turns a sold ServiceOffer into an ISale. It takes the sale date,
 * buyer id, payment ids, sold product id, invoiced credit value and a usage description, and
 * implementations report unusable arguments with IllegalArgumentException.
 */
package com.soldatro.core.domain.model.commerce.sales;

import com.soldatro.core.domain.model.commerce.ISale;
import com.soldatro.core.domain.model.commerce.ServiceOffer;
import com.soldatro.core.domain.model.financial.CreditValue;

import java.util.Date;

public abstract class SaleFactory {
	public abstract ISale getInstance (ServiceOffer offer, 
			                           Date saleDate, 
			                           String soldToCustomerId, 
			                           String paymentPlatformInvoiceId,
			                           String subscriptionPaymentSystemId,
			                           String saledProductId,                            
			                           CreditValue invoicedValue, 
			                           String extraUsageDescription)
		throws IllegalArgumentException;
}
