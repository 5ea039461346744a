/*
 * Describes a commercial offer for a training program. It carries a sale Price, a CreditValue
 * offered to the practicer, an account manager percentage and the reference id of the person who
 * set the price. clone starts from the parent's copy and then replaces the two mutable value
 * objects with their own clones. This keeps edits to the clone's price or credit value from
 * reaching the original.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("TrainingProgramValueOffer")
public class TrainingProgramValueOffer extends CommercialOffer  {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stored exactly as given; unlike Tax.setPercentage, no sign check is applied here.
	 */
	private Double accountManagerDedicatedPercentage;
	
	private CreditValue practicerOfferValue;
	
	/**
	 * Exposed to Jackson as pricedByPersonRefId through its getter. The matching field in
	 * TrainingSessionValueOffer serializes as pricedBy instead.
	 */
	private String pricedByPersonRefId;
	
	private Price salePrice;

	/**
	 * Null values stay null in the copy. The Double and String fields need no separate copy
	 * because both types are immutable.
	 */
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		
		TrainingProgramValueOffer cloned = (TrainingProgramValueOffer) super.clone();
		
		if(getPracticerOfferValue() != null)
		cloned.setPracticerOfferValue((CreditValue) getPracticerOfferValue().clone());
		
		if(getSalePrice() != null)
		cloned.setSalePrice((Price) getSalePrice().clone());
		
		return cloned;
	}

	public Double getAccountManagerDedicatedPercentage() {
		return accountManagerDedicatedPercentage;
	}

	public CreditValue getPracticerOfferValue() {
		return practicerOfferValue;
	}

	public String getPricedByPersonRefId() {
		return pricedByPersonRefId;
	}

	public Price getSalePrice() {
		return salePrice;
	}

	public void setAccountManagerDedicatedPercentage(Double accountManagerDedicatedPercentage) {
		
		this.accountManagerDedicatedPercentage = accountManagerDedicatedPercentage;
	}

	public void setPracticerOfferValue(CreditValue practicerOfferValue) {
		this.practicerOfferValue = practicerOfferValue;
	}

	public void setPricedByPersonRefId(String pricedBy) {
		
		this.pricedByPersonRefId = pricedBy;
	}

	public void setSalePrice(Price salePrice) {
		this.salePrice = salePrice;
	}
}
