/*
 * Sale of storage space. To the shared ProductSale data it adds the buyer's wallet and the manager
 * beneficiary's wallet, the invoiced price and credit value, the StorageSpace product sold and the
 * size sold in megaoctets. It holds only data, with plain getters and setters and no checks on any
 * value.
 */
package com.soldatro.core.domain.model.commerce.sales;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.commerce.StorageSpace;
import com.soldatro.core.domain.model.financial.CreditValue;
import com.soldatro.core.domain.model.financial.Price;
import com.soldatro.core.domain.model.financial.Wallet;

@JsonTypeName ("StorageSpaceScale")
public class StorageSpaceSale extends ProductSale {

	private static final long serialVersionUID = 1L;

	// This class has no merge override, so ProductSale.merge copies only the shared fields and
	// none of those declared here.
	private Wallet              buyerWallet;
	private Price               invoicedPrice;
	private CreditValue         invoicedValue;
	private Wallet              managerBeneficiaryWallet;
	private StorageSpace        saledProduct;
	// A nullable Double that no code here converts or validates, so callers must supply the size
	// already in megaoctets.
	private Double              storageSpaceSoldSizeInMegaOctets;
	
	public StorageSpaceSale() {
	}
	
	public Wallet getBuyerWallet() {
		return buyerWallet;
	}

	public Price getInvoicedPrice() {
		return invoicedPrice;
	}

	public CreditValue getInvoicedValue() {
		return invoicedValue;
	}

	public Wallet getManagerBeneficiaryWallet() {
		return managerBeneficiaryWallet;
	}

	public StorageSpace getSaledProduct() {
		return saledProduct;
	}

	public Double getStorageSpaceSoldSizeInMegaOctets() {
		return storageSpaceSoldSizeInMegaOctets;
	}

	public void setBuyerWallet(Wallet buyerWallet) {
		this.buyerWallet = buyerWallet;
	}

	public void setInvoicedPrice(Price invoicedPrice) {
		this.invoicedPrice = invoicedPrice;
	}

	public void setInvoicedValue(CreditValue invoicedValue) {
		this.invoicedValue = invoicedValue;
	}

	public void setManagerBeneficiaryWallet(Wallet managerBeneficiaryWallet) {
		this.managerBeneficiaryWallet = managerBeneficiaryWallet;
	}

	public void setSaledProduct(StorageSpace saledProduct) {
		this.saledProduct = saledProduct;
	}

	public void setStorageSpaceSoldSizeInMegaOctets(Double storageSpaceSoldSizeInMegaOctets) {
		this.storageSpaceSoldSizeInMegaOctets = storageSpaceSoldSizeInMegaOctets;
	}
}
