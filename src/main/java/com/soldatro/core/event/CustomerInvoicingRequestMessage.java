/*
 * Serializable message pairing a supplier sale with a product sale for an invoicing request. No
 * constructor sets either field, so both start null and hold whatever references the setters are
 * given.
 */
package com.soldatro.core.event;

import com.soldatro.core.domain.model.commerce.sales.ProductSale;
import com.soldatro.core.domain.model.commerce.sales.SupplierSale;

import java.io.Serializable;

public class CustomerInvoicingRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	private SupplierSale purchasedService;
	private ProductSale soldProduct;
	
	public SupplierSale getPurchasedService() {
		return purchasedService;
	}
	
	public ProductSale getSoldProduct() {
		return soldProduct;
	}

	public void setPurchasedService(SupplierSale purchasedService) {
		this.purchasedService = purchasedService;
	}

	public void setSoldProduct(ProductSale soldProduct) {
		this.soldProduct = soldProduct;
	}
	
}
