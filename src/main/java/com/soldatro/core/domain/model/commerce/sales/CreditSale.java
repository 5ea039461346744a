/*
 * Records a sale of some number of credits of one priced kind, the price charged, and where its
 * payment stands. The payment status exists from construction and moves forward through its own
 * methods, not through this class.
 */
package com.soldatro.core.domain.model.commerce.sales;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.financial.Price;
import com.soldatro.core.domain.model.financial.PricedCredit;
import com.soldatro.core.domain.model.financial.billing.PaymentStatus;

/**
 * Sale of a quantity of credits of one kind, at a price, with the progress of its payment. A new
 * sale's payment is pending.
 */
@JsonTypeName("CreditSale")
public class CreditSale extends ProductSale {

	private static final long serialVersionUID = 1L;

	private PricedCredit creditKind;
	private Integer creditsQuantity;
	/**
	 * Initialised here, so a new sale reads as PENDING with no entry date. The setter can replace
	 * it, including with a ValidatedPaymentStatus or null.
	 */
	private PaymentStatus currentPaymentStatus = new PaymentStatus();
	private Price salePrice;

	public PricedCredit getCreditKind() {
		return creditKind;
	}

	public Integer getCreditsQuantity() {
		return creditsQuantity;
	}

	public PaymentStatus getCurrentPaymentStatus() {
		return currentPaymentStatus;
	}

	public Price getSalePrice() {
		return salePrice;
	}

	public void setCreditKind(PricedCredit creditKind) {
		this.creditKind = creditKind;
	}

	/**
	 * Stored as given; no link to salePrice is kept, so changing the quantity does not reprice the
	 * sale.
	 */
	public void setCreditsQuantity(Integer creditsQuantity) {
		this.creditsQuantity = creditsQuantity;
	}

	public void setCurrentPaymentStatus(PaymentStatus currentPaymentStatus) {
		this.currentPaymentStatus = currentPaymentStatus;
	}

	public void setSalePrice(Price salePrice) {
		this.salePrice = salePrice;
	}
}
