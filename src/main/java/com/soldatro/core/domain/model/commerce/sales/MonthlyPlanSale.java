/*
 * Records the sale of a monthly subscription plan on top of the shared ProductSale data. It adds
 * activation and expiry dates, the invoiced price and credit value, the payment system's
 * subscription id and the plan bought. The nested Offer enum lists each plan with the operational
 * services it includes. findOffer maps a bought offer id back to a plan, and merge overlays
 * another sale's non-null values.
 */
package com.soldatro.core.domain.model.commerce.sales;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.financial.CreditValue;
import com.soldatro.core.domain.model.financial.Price;
import com.soldatro.core.service.financial.CreditValueReferential;

import java.util.Calendar;
import java.util.Date;

@JsonTypeName ("MonthlyPlanSale")
public class MonthlyPlanSale extends ProductSale {

	// Each constant pairs the id a buyer's offer is matched by with the operational services the
	// plan delivers.
	public static enum Offer {
        // definition of existing product offer
		FitSmooth ("fitsmooth",OperationalService.SPORT_ASSISTANCE, OperationalService.WORKOUT_CUSTOMIZATION);
		
        private String               id;
		private OperationalService[] provided;

		private Offer (String id, 
				       OperationalService... offers) {
		   this.id = id;	
		   this.provided = offers;
		}

		@JsonIgnore
        public String id () {
		   return this.id;
		}

		@JsonIgnore
		public boolean isIncluded (OperationalService product) {
			boolean included = false;
			if (product != null)
	            for (int inx = 0; inx < provided.length; inx++) {
	            	if (provided[inx] == product) included = true;
				}
	           
			return included;
		}

		@JsonIgnore
        public OperationalService[] provided () {
           // Returns the internal array itself, so callers must not change its elements or they
           // change the plan for every sale.
           return this.provided;
		}

		@JsonIgnore
		public CreditValue requiredCreditsForDelivery () {
			// A new referential is built on each call. The base credits are looked up for
			// SPORT_ASSISTANCE together with this plan.
			CreditValueReferential   refs = new CreditValueReferential();
			return refs.baseRequiredCreditsForDeliveryOf(OperationalService.SPORT_ASSISTANCE, this);
		}
	}
	
	private static final long serialVersionUID = 1L;
	
	private Date           activationDate;
	private Date           expireDate;
	private Offer          including;
	private Price          invoicedPrice;
	private CreditValue    invoicedValue;
	private String         subscriptionPaymentSystemId;
	
	public MonthlyPlanSale() {
	}
	
	@JsonIgnore
	public static Offer findOffer (String buyedOfferId) {
		// The match is exact and case-sensitive. Only "fitsmooth" yields FitSmooth; null or any
		// other id, such as "FitSmooth", yields null.
		return (buyedOfferId != null && Offer.FitSmooth.id().equals(buyedOfferId)) ? Offer.FitSmooth : null;  
	}
	
	public Date getActivationDate() {
		return activationDate;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public Offer getIncluding() {
		return including;
	}

	public Price getInvoicedPrice() {
		return invoicedPrice;
	}

	public CreditValue getInvoicedValue() {
		return invoicedValue;
	}

	public String getSubscriptionPaymentSystemId() {
		return subscriptionPaymentSystemId;
	}

	@JsonIgnore
	@Override
	public void merge(ProductSale sale) {
		// The parent merge runs for any sale, even one of another subclass. Plan fields are copied
		// only from another MonthlyPlanSale, and only when non-null.
		super.merge(sale);		
		MonthlyPlanSale monthlySale = null;
		
		if (sale instanceof MonthlyPlanSale) {
		   monthlySale = (MonthlyPlanSale) sale;
		   if (monthlySale.getActivationDate() != null)
			   this.setActivationDate(monthlySale.getActivationDate());
		   if (monthlySale.getExpireDate() != null)
			   this.setExpireDate(monthlySale.getExpireDate());
		   if (monthlySale.getInvoicedPrice() != null)
			   this.setInvoicedPrice(monthlySale.getInvoicedPrice());
		   if (monthlySale.getInvoicedValue() != null)
			   this.setInvoicedValue(monthlySale.getInvoicedValue());
		   if (monthlySale.getSubscriptionPaymentSystemId()!=null)
			   this.setSubscriptionPaymentSystemId(monthlySale.getSubscriptionPaymentSystemId());
		   if (monthlySale.getIncluding()!= null)
			   this.setIncluding(monthlySale.getIncluding());
		   // lastModified, already set by the parent merge, is stamped again with the current
		   // time, but only for a MonthlyPlanSale argument.
		   this.setLastModified(Calendar.getInstance().getTime());
		}	
	}
	
	public void setActivationDate(Date activationDate) {
		this.activationDate = activationDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public void setIncluding(Offer including) {
		this.including = including;
	}
	
	public void setInvoicedPrice(Price invoicedPrice) {
		this.invoicedPrice = invoicedPrice;
	}

	public void setInvoicedValue(CreditValue invoicedValue) {
		this.invoicedValue = invoicedValue;
	}

	public void setSubscriptionPaymentSystemId(String subscriptionPaymentSystemId) {
		this.subscriptionPaymentSystemId = subscriptionPaymentSystemId;
	}
}
