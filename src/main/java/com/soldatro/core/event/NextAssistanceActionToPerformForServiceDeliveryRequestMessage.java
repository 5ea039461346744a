/*
 * Serializable message carrying three reference ids as plain strings: a product sale, a supplier
 * sale and a beneficiary person. Nothing checks the values, so any of them may stay null or empty.
 */
package com.soldatro.core.event;

import java.io.Serializable;

public class NextAssistanceActionToPerformForServiceDeliveryRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String afterPurchasedProductSaleRefId;
	private String afterPurchasedSupplierSaleRefId;
	private String regardingBeneficiaryPersonRefId;
	
	
	/**
	 * The public no-argument constructor leaves every id null, so callers must fill each field
	 * through its setter. Frameworks that build objects without arguments can create it the same
	 * way.
	 */
	public NextAssistanceActionToPerformForServiceDeliveryRequestMessage() {
		
	}
	
	public String getAfterPurchasedProductSaleRefId() {
		return afterPurchasedProductSaleRefId;
	}
	
	public String getAfterPurchasedSupplierSaleRefId() {
		return afterPurchasedSupplierSaleRefId;
	}

	public String getRegardingBeneficiaryPersonRefId() {
		return regardingBeneficiaryPersonRefId;
	}

	public void setAfterPurchasedProductSaleRefId(String afterPurchasedProductSaleRefId) {
		this.afterPurchasedProductSaleRefId = afterPurchasedProductSaleRefId;
	}

	public void setAfterPurchasedSupplierSaleRefId(String afterPurchasedSupplierSaleRefId) {
		this.afterPurchasedSupplierSaleRefId = afterPurchasedSupplierSaleRefId;
	}

	public void setRegardingBeneficiaryPersonRefId(String regardingBeneficiaryPersonRefId) {
		this.regardingBeneficiaryPersonRefId = regardingBeneficiaryPersonRefId;
	}

}
