package com.soldatro.core.service.financial;

import com.soldatro.core.domain.model.commerce.ServiceOffer;
import com.soldatro.core.domain.model.financial.PaymentType;
import com.soldatro.core.domain.model.financial.Price;
import com.soldatro.core.domain.model.financial.Tax;
import com.soldatro.core.domain.model.financial.billing.IBillingStatement;
import com.soldatro.core.domain.model.financial.billing.InvoiceImpl;

import java.util.Date;

/**
 * A factory dedicated to return a valid {@link IBillingStatement} 
 * depending on the product and the payment type.
 */
public class InvoiceFactory {

	/**
	 * Builds an invoice tied to the offer. Currency and tax rate are copied only when the offer
	 * has a price, and each only when that part is set.
	 */
	private static InvoiceImpl generate( final ServiceOffer offer, final Date invoiceCreatedAt ) {
		
		final InvoiceImpl invoice = new InvoiceImpl();
		
		invoice.setRegarding( offer );
		
		if ( offer.pricedBy() != null ) {
			final Price offerPricing = offer.pricedBy();
			
			if ( offerPricing.getCurrency() != null ) {
				invoice.setCurrency( offerPricing.getCurrency().getCurrencyCode() );
			}
			final Tax tax = offerPricing.getTax();
			if ( tax != null ) {
				invoice.setTaxPercentage( tax.getPercentage() );
			}
			
		}
		
		
		
		// Fixed starting state: closed, forgiven and unpaid, with no attempts, no customer or
		// discount, and every cents amount at zero.
		invoice.setAmountDue( 0 );  
		invoice.setApplicationFee( null );  
		invoice.setAttemptCount( 0 );
		invoice.setAttempted( false );
		invoice.setClosed( true );  
		invoice.setCreatedAt( invoiceCreatedAt );
		invoice.setCustomerId( null ); 
		invoice.setDeliveryConfirmedAt( null );  
		invoice.setDiscountApplied( null );  
		invoice.setEndingBalance( null );  
		invoice.setForgiven( true );  
		invoice.setPaid( false );
		invoice.setStartingBalance( 0 );  
		invoice.setSubTotalInCents( 0 ); 
		invoice.setTaxInCents( 0 ); 
		invoice.setTotalInCents( 0 );
		
		return invoice;
	}
	
	/**
	 * 
	 * @param sold : the user purchase
	 * @param paymentType : the paymentType to determine which billing statement supports the offer.
	 * @param invoiceCreatedAt : the creation date of the invoice
	 * @return {@link IBillingStatement}
		An invoice object compatible with the payment handler
	 * @throws IllegalArgumentException The {@code sold} parameter must be defined !
	 */
	public static IBillingStatement getInstance( ServiceOffer sold, PaymentType paymentType, Date invoiceCreatedAt ) throws IllegalArgumentException {
		
		// A null offer is rejected before any payment type is looked at.
		if ( sold == null ) throw new IllegalArgumentException( "The sold parameter must be defined !" );
	
		// only a missing payment type is supported for now
		InvoiceImpl invoice = null;
		// Only a null payment type builds an invoice. Any other type leaves invoice null and
		// reaches the exception below.
		if ( paymentType == null ) {
			invoice = InvoiceFactory.generate( sold, invoiceCreatedAt );
		}
		if ( invoice == null ) throw new IllegalArgumentException( "Builder was not found regarding the sold offer !" );
		
		return invoice;
	}
}
