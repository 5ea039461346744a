/*
 * Holds one sale record: wallet ids, the invoiced price and value, the offer it concerns, the
 * provider contract id and a map of credited values keyed by string. Jackson reads and writes it
 * with a "type" property, so subclasses such as TrainingServiceSale come back as their own class.
 * Callers apply partial updates with merge and check required fields with validate. The ISale
 * accessors are derived from the executed date and the stored offer, and they are kept out of
 * JSON.
 */
package com.soldatro.core.domain.model.commerce.sales;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.ValidationException;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.ValidationCapability;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.commerce.ISale;
import com.soldatro.core.domain.model.commerce.ServiceOffer;
import com.soldatro.core.domain.model.financial.CreditValue;
import com.soldatro.core.domain.model.financial.Price;
import com.soldatro.core.util.TimeConverter;

import java.util.Date;
import java.util.Map;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * On read, the "type" property selects the class. A document typed "TrainingServiceSale" becomes
 * that subclass, and one without the property falls back to SupplierSale through defaultImpl.
 */
@JsonSubTypes({@JsonSubTypes.Type(value = TrainingServiceSale.class, name = "TrainingServiceSale")})
@JsonTypeInfo(defaultImpl = SupplierSale.class, include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
@JsonTypeName(value = "SupplierSale")
public class SupplierSale implements DomainObject, ValidationCapability, ISale {
	private static final long serialVersionUID = 1L;
	
	private String buyerWalletId;
	
	private Date executed;
	
	// Jongo maps this field to the document's _id and stores it as an ObjectId, while Java holds
	// it as a String.
	@MongoId
	@MongoObjectId
	private String id;
	
	private Price invoicedPrice;
	
	private CreditValue invoicedValue;
	
	private Date lastModified;
	
	private String managerRecipientWalletId;
	
	private String productProviderWalletId;
	
	private ServiceOffer regardingOriginalOffer;
	
	private String regardingProviderContractId;
	
	// The getter and setter pass this map by reference, so after a merge the target shares the
	// source sale's map rather than holding a copy.
	private Map<String,CreditValue> stakeholdersCreditedValue;

	/**
	 * @return the buyerWalletId
	 */
	public String getBuyerWalletId() {
		return buyerWalletId;
	}

	/**
	 * @return the executed
	 */
	public Date getExecuted() {
		return executed;
	}

	/**
	 * @return the id
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * @return the invoicedPrice
	 */
	public Price getInvoicedPrice() {
		return invoicedPrice;
	}

	/**
	 * @return the invoicedValue
	 */
	public CreditValue getInvoicedValue() {
		return invoicedValue;
	}

	/**
	 * @return the lastModified
	 */
	public Date getLastModified() {
		return lastModified;
	}

	/**
	 * @return the managerRecipientWalletId
	 */
	public String getManagerRecipientWalletId() {
		return managerRecipientWalletId;
	}

	/**
	 * @return the productProviderWalletId
	 */
	public String getProductProviderWalletId() {
		return productProviderWalletId;
	}

	/**
	 * @return the regardingOriginalOffer
	 */
	public ServiceOffer getRegardingOriginalOffer() {
		return regardingOriginalOffer;
	}

	/**
	 * @return the regardingProviderContractId
	 */
	public String getRegardingProviderContractId() {
		return regardingProviderContractId;
	}
	
	// Marked @JsonIgnore so the executed date is written only once, under "executed", and not
	// again as a derived saleDate property.
	@Override
	@JsonIgnore
	public Date getSaleDate() {
		return getExecuted();
	}

	/**
	 * @return the stakeholdersCreditedValue
	 */
	public Map<String, CreditValue> getStakeholdersCreditedValue() {
		return stakeholdersCreditedValue;
	}

	// Partial update: each field of the given sale overwrites this one only when it is non-null,
	// so a source with just executed set changes only executed, and the id is never copied. The
	// TrainingServiceSale overload is chosen instead only when both the receiver and the argument
	// are statically typed TrainingServiceSale.
	@JsonIgnore
	public void merge(final SupplierSale sale){
		// A null source leaves the sale untouched, including lastModified.
		if(sale != null){
			if(sale.getExecuted() != null){
				setExecuted(sale.getExecuted());
			}
			if(sale.getStakeholdersCreditedValue() != null){
				setStakeholdersCreditedValue(sale.getStakeholdersCreditedValue());
			}
			if(sale.getProductProviderWalletId() != null){
				setProductProviderWalletId(sale.getProductProviderWalletId());
			}
			if(sale.getManagerRecipientWalletId() != null){
				setManagerRecipientWalletId(sale.getManagerRecipientWalletId());
			}
			if(sale.getRegardingProviderContractId() != null){
				setRegardingProviderContractId(sale.getRegardingProviderContractId());
			}
			if(sale.getRegardingOriginalOffer() != null){
				setRegardingOriginalOffer(sale.getRegardingOriginalOffer());
			}
			if(sale.getInvoicedValue() != null){
				setInvoicedValue(sale.getInvoicedValue());
			}
			if(sale.getInvoicedPrice() != null){
				setInvoicedPrice(sale.getInvoicedPrice());
			}
			if(sale.getBuyerWalletId() != null){
				setBuyerWallet(sale.getBuyerWalletId());
			}
			// Stamped on every non-null merge, even when the source set no field, with the date
			// TimeConverter.getNow() returns.
			setLastModified(TimeConverter.getNow());
		}
	}
	
	@Override
	@JsonIgnore
	public ServiceOffer regardingOffer(){
		return getRegardingOriginalOffer();
	}
	
	/**
	 * @param buyerWalletId the wallet to set
	 */
	public void setBuyerWallet(String buyerWalletId) {
		this.buyerWalletId = buyerWalletId;
	}

	/**
	 * @param executed the executed to set
	 */
	public void setExecuted(Date executed) {
		this.executed = executed;
	}

	/**
	 * @param id the id to set
	 */
	@Override
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param invoicedPrice the invoicedPrice to set
	 */
	public void setInvoicedPrice(Price invoicedPrice) {
		this.invoicedPrice = invoicedPrice;
	}

	/**
	 * @param invoicedValue the invoicedValue to set
	 */
	public void setInvoicedValue(CreditValue invoicedValue) {
		this.invoicedValue = invoicedValue;
	}

	/**
	 * @param lastModified the lastModified to set
	 */
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * @param managerRecipientWalletId the managerRecipientWalletId to set
	 */
	public void setManagerRecipientWalletId(String managerRecipientWalletId) {
		this.managerRecipientWalletId = managerRecipientWalletId;
	}

	/**
	 * @param productProviderWalletId the productProviderWalletId to set
	 */
	public void setProductProviderWalletId(String productProviderWalletId) {
		this.productProviderWalletId = productProviderWalletId;
	}

	/**
	 * @param regardingOriginalOffer the regardingOriginalOffer to set
	 */
	public void setRegardingOriginalOffer(ServiceOffer regardingOriginalOffer) {
		this.regardingOriginalOffer = regardingOriginalOffer;
	}

	/**
	 * @param regardingProviderContractId the regardingProviderContractId to set
	 */
	public void setRegardingProviderContractId(String regardingProviderContractId) {
		this.regardingProviderContractId = regardingProviderContractId;
	}

	/**
	 * @param stakeholdersCreditedValue the stakeholdersCreditedValue to set
	 */
	public void setStakeholdersCreditedValue(Map<String, CreditValue> stakeholdersCreditedValue) {
		this.stakeholdersCreditedValue = stakeholdersCreditedValue;
	}

	// Returns the offered service of the stored offer, or null when no offer is set. A subclass's
	// soldSubjectType does not feed into this.
	@Override
	@JsonIgnore
	public OperationalService typeOfServiceToDeliver(){
		return regardingOffer() != null ? regardingOffer().getOffered() : null;
	}
	
	// Checks the offer, then the executed date, then a non-empty provider contract id, and throws
	// on the first one missing. For example, a sale with an offer but with neither a date nor a
	// contract id fails with the date message. Wallet ids, invoiced amounts and the credited map
	// are not checked.
	@Override
	public void validate() throws ValidationException {
		if(getRegardingOriginalOffer() == null){
			throw new ValidationException("The original offer is missing !");
		}
		if(getExecuted() == null){
			throw new ValidationException("Missing date of sale execution !");
		}
		// An empty string counts as missing here, but whitespace such as " " passes.
		if( getRegardingProviderContractId() == null ||
				getRegardingProviderContractId().equals("")){
			throw new ValidationException("Missing provider's contract identifier !");
		}
	}
}
