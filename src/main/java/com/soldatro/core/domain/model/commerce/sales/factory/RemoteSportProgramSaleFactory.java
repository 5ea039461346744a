package com.soldatro.core.domain.model.commerce.sales.factory;

import com.soldatro.core.domain.model.commerce.ISale;
import com.soldatro.core.domain.model.commerce.ServiceOffer;
import com.soldatro.core.domain.model.commerce.offer.RemoteSportProgramOffer;
import com.soldatro.core.domain.model.commerce.sales.SaleFactory;
import com.soldatro.core.domain.model.commerce.sales.TrainingServiceSale;
import com.soldatro.core.domain.model.financial.CreditValue;

import java.util.Date;

/**
 * <p>
 * Defines the layout of a procedure to get an {@link ISale} instance regarding
 * a {@link RemoteSportProgramOffer}.
 * </p>
 * 
 * @see RemoteSportProgramOffer
 *
 */
public class RemoteSportProgramSaleFactory extends SaleFactory {
	/**
	 * These fields hold the arguments of the latest getInstance call. The helper methods read them
	 * instead of taking parameters.
	 */
	private String buyerContractId;
	
	private String buyerWalletId;
	
	private CreditValue invoicedValue;
	
	private String managerRecipientWalletId;
	
	private RemoteSportProgramOffer offer;
	
	private String providerContractId;
	
	private Date saleExecutedAt;
	
	private String serviceProviderWalletId;

	/**
	 * <p>
	 * Establishes the basic content into the
	 * {@link com.soldatro.core.domain.model.commerce.sales.SupplierSale}
	 * representation extended by this {@link ISale} instance.
	 * </p>
	 * 
	 * @param saleInstance Previously instantiated {@link ISale} representation.
	 * @throws IllegalArgumentException If the sale parameter was
	 * not initialized.
	 */
	private void defineSupplierSaleContents(TrainingServiceSale saleInstance) 
			throws IllegalArgumentException{
		if(saleInstance == null){
			throw new IllegalArgumentException("Sale parameter must be defined !");
		}
		
		// Sets exactly the fields SupplierSale.validate checks, plus both wallet ids. The checks
		// in getInstance already guarantee the offer, date and provider contract id.
		saleInstance.setRegardingOriginalOffer(this.offer);
		saleInstance.setExecuted(this.saleExecutedAt);
		saleInstance.setProductProviderWalletId(this.serviceProviderWalletId);
		saleInstance.setManagerRecipientWalletId(this.managerRecipientWalletId);
		saleInstance.setRegardingProviderContractId(this.providerContractId);
	}
	
	/**
	 * <p>
	 * Defines all the features related specifically to {@link TrainingServiceSale}.
	 * </p>
	 * 
	 * @param saleInstance Previously instantiated {@link ISale} representation.
	 * @throws IllegalArgumentException If the sale parameter was
	 * not initialized.
	 */
	private void definedTrainingSaleContents(TrainingServiceSale saleInstance)
			throws IllegalArgumentException {
		if(saleInstance == null){
			throw new IllegalArgumentException("Sale parameter must be defined !");
		}
		
		// These fields are disjoint from those set in defineSupplierSaleContents, so the two
		// helpers can run in either order.
		saleInstance.setInvoicedValue(this.invoicedValue);
		saleInstance.setBuyerWallet(this.buyerWalletId);
		// Relies on this.offer having been assigned in getInstance before this helper runs.
		saleInstance.setSoldSubjectType(this.offer.getOffered());
		// The buyer contract id becomes the beneficiary contract id that
		// TrainingServiceSale.validate requires.
		saleInstance.setRegardingBeneficiaryContractId(this.buyerContractId);
	}
	
	/**
	 * Delivers a new instance of {@link TrainingServiceSale} conforming to the sale of
	 * a {@link RemoteSportProgramOffer}.
	 * 
	 * @exception IllegalArgumentException If one of the following conditions are met
	 * - the offer is not defined or is not a {@link RemoteSportProgramOffer};
	 * - the sale date is not defined;
	 * - the provider contract id is empty or null;
	 * - the buyer contract id is empty or null.
	 */
	@Override
	public ISale getInstance(ServiceOffer offer, Date saleExecutedAt,
			String serviceProviderWalletId, String managerRecipientWalletId,
			String providerContractId, String buyerContractId,
			CreditValue invoicedValue, String buyerWalletId) throws IllegalArgumentException {
		// Only the offer, date and both contract ids are checked. Wallet ids and the invoiced
		// value may be null.
		if(offer == null){
			throw new IllegalArgumentException("The offer parameter must be defined !");
		}
		
		if(saleExecutedAt == null){
			throw new IllegalArgumentException("The date of sale parameter must be defined !");
		}
		
		if( providerContractId == null || 
				providerContractId.equals("")){
			throw new IllegalArgumentException("The provider contract id parameter must be defined !");
		}
		
		if( buyerContractId == null ||
				buyerContractId.equals("")){
			throw new IllegalArgumentException("The buyer contract id parameter must be defined !");
		}
		
		// A wrong offer type raises ClassCastException, which is rethrown as
		// IllegalArgumentException. This check comes after the null checks, so a missing date is
		// reported before a wrong offer type.
		try{
			this.offer = (RemoteSportProgramOffer) offer;
		}catch(Exception e){
			throw new IllegalArgumentException("Invalid type of offer managed by the factory !");
		}
		
		// The remaining fields are assigned only after every check has passed. A rejected call
		// leaves the previous values in place.
		this.saleExecutedAt = saleExecutedAt;
		this.serviceProviderWalletId = serviceProviderWalletId;
		this.managerRecipientWalletId = managerRecipientWalletId;
		this.providerContractId = providerContractId;
		this.buyerContractId = buyerContractId;
		this.invoicedValue = invoicedValue;
		this.buyerWalletId = buyerWalletId;
		
		// A sale built here passes TrainingServiceSale.validate, since the offer, date and both
		// contract ids were checked above.
		TrainingServiceSale sale = new TrainingServiceSale();
		defineSupplierSaleContents(sale);
		definedTrainingSaleContents(sale);
		
		return sale;
	}

}
