/*
 * Offer that sells credits. It links a PricedCredit (the sale price and the allowed usage) to the
 * account that set the price and to a quantity count, which the constructor defaults to -1. clone
 * extends the CommercialOffer copy by cloning the pricing account and the PricedCredit whenever
 * they are non-null, so the copy gets its own instances of both.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.profiling.UserAccount;

@JsonTypeName(value = "CreditPricingOffer")
/**
 * Aggregate credit pricing informations
 *
 */
public class CreditPricingOffer extends CommercialOffer {

	private static final long serialVersionUID = 1L;
	/**
	 * Credit value offered
	 */
	private PricedCredit offerPrice;
	/**
	 * Defines user account who priced credits
	 */
	private UserAccount pricedBy;
	/**
	 * By default configured on unlimited offer period
	 */
	private int quantityOfCreditValuesForPrice;

	public CreditPricingOffer() {
		// Jackson builds instances through this no-argument constructor, so a stored offer that
		// lacks this property also reads back as -1.
		quantityOfCreditValuesForPrice = -1; // By default...for ever
	}

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		CreditPricingOffer cpyOffer = (CreditPricingOffer) super.clone();
		if (getPricedBy() != null) {
			cpyOffer.setPricedBy((UserAccount) getPricedBy().clone());
		}
		if (getOfferPrice() != null) {
			cpyOffer.setOfferPrice((PricedCredit) getOfferPrice().clone());
		}
		return cpyOffer;
	}

	public PricedCredit getOfferPrice() {
		return offerPrice;
	}

	public UserAccount getPricedBy() {
		return pricedBy;
	}

	public int getQuantityOfCreditValuesForPrice() {
		return quantityOfCreditValuesForPrice;
	}

	public void setOfferPrice(PricedCredit offerPrice) {
		this.offerPrice = offerPrice;
	}

	public void setPricedBy(UserAccount pricedBy) {
		this.pricedBy = pricedBy;
	}

	public void setQuantityOfCreditValuesForPrice(int quantityOfCreditValuesForPrice) {
		this.quantityOfCreditValuesForPrice = quantityOfCreditValuesForPrice;
	}

}
