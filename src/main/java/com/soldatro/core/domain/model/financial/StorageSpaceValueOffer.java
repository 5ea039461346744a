/*
 * Offer of a storage size in megaoctets, linked to the StorageSpace it prices, the account that
 * priced it and a CreditPricingOffer that gives the credit price. As a CommercialOffer it inherits
 * the id and the validity dates, and it is written under the type name StorageSpaceValueOffer.
 * clone starts from the CommercialOffer copy and replaces each of the three object references with
 * a clone when it is non-null. The size is an immutable Double, so the shared reference needs no
 * copy.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.commerce.StorageSpace;
import com.soldatro.core.domain.model.profiling.UserAccount;

@JsonTypeName(value = "StorageSpaceValueOffer")
/**
 * Aggregate storage space price offer
 *
 */
public class StorageSpaceValueOffer extends CommercialOffer {

	private static final long serialVersionUID = 1L;

	/**
	 * Define offered user storage space value in mega octets
	 */
	private Double offerStorageSpaceSizeInMegaOctets;
	/**
	 * Storage space value pricing sentinel
	 */
	private UserAccount pricedBy;
	/**
	 * Priced storage space
	 */
	private StorageSpace storageSpace;
	/**
	 * Offer value 
	 */
	private CreditPricingOffer userOfferValue;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		StorageSpaceValueOffer cpyw = (StorageSpaceValueOffer) super.clone();
		if(getPricedBy() != null){
			cpyw.setPricedBy((UserAccount) getPricedBy().clone());
		}
		if(getUserOfferValue() != null){
			// Cloning the nested CreditPricingOffer also clones its pricing account and its
			// PricedCredit, so the copy gets its own credit pricing objects.
			cpyw.setUserOfferValue((CreditPricingOffer) getUserOfferValue().clone());
		}
		if(getStorageSpace() != null){
			cpyw.setStorageSpace((StorageSpace) getStorageSpace().clone());
		}
		return cpyw;
	}

	public Double getOfferStorageSpaceSizeInMegaOctets() {
		return offerStorageSpaceSizeInMegaOctets;
	}

	public UserAccount getPricedBy() {
		return pricedBy;
	}

	public StorageSpace getStorageSpace() {
		return storageSpace;
	}

	public CreditPricingOffer getUserOfferValue() {
		return userOfferValue;
	}

	public void setOfferStorageSpaceSizeInMegaOctets(Double offerStorageSpaceSizeInMegaOctets) {
		this.offerStorageSpaceSizeInMegaOctets = offerStorageSpaceSizeInMegaOctets;
	}

	public void setPricedBy(UserAccount pricedBy) {
		this.pricedBy = pricedBy;
	}

	public void setStorageSpace(StorageSpace storageSpace) {
		this.storageSpace = storageSpace;
	}

	public void setUserOfferValue(CreditPricingOffer userOfferValue) {
		this.userOfferValue = userOfferValue;
	}

}
