/*
 * Pairs a sale Price with the CreditUsability that the bought credits are limited to;
 * CreditPricingOffer holds one as its offer price. clone gives the copy its own Price, whose clone
 * in turn copies its Tax and Currency, and its own CreditUsability. A part that is null stays null
 * in the copy.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Aggregate price and credit usability
 */
@JsonTypeName(value = "PricedCredit")
public class PricedCredit implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Possible usage of credits
	 */
	private CreditUsability creditUsabilityKind;
	/**
	 * Sale price of credit
	 */
	private Price salePrice;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		PricedCredit cpyPrcCredit = (PricedCredit) super.clone();
		if (getSalePrice() != null) {
			cpyPrcCredit.setSalePrice((Price) getSalePrice().clone());
		}

		if (getCreditUsabilityKind() != null) {
			cpyPrcCredit.setCreditUsabilityKind((CreditUsability) getCreditUsabilityKind().clone());
		}

		return cpyPrcCredit;
	}

	public CreditUsability getCreditUsabilityKind() {
		return creditUsabilityKind;
	}

	public Price getSalePrice() {
		return salePrice;
	}

	public void setCreditUsabilityKind(CreditUsability creditUsabilityKind) {
		this.creditUsabilityKind = creditUsabilityKind;
	}

	public void setSalePrice(Price salePrice) {
		this.salePrice = salePrice;
	}

}
