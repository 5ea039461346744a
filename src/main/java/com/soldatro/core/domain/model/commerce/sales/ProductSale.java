/*
 * Base record of a product sale stored as a Mongo document. Jackson writes a "type" property
 * naming the subclass, so a stored sale reads back as the matching subclass, or as plain
 * ProductSale when the property is missing. It keeps the buyer, the sale and modification dates,
 * the payment platform invoice id and the offer sold. Its merge lets subclasses layer their own
 * fields over this shared part.
 */
package com.soldatro.core.domain.model.commerce.sales;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.commerce.ISale;
import com.soldatro.core.domain.model.commerce.ServiceOffer;
import com.soldatro.core.util.TimeConverter;

import java.util.Date;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * A new subclass must be listed here under the same name its JsonTypeName declares, or it will not
 * deserialize to its own type.
 */
@JsonSubTypes ({
	    @JsonSubTypes.Type (value = CreditSale.class, name = "CreditSale"),
	    @JsonSubTypes.Type (value = SoftwareExtensionSale.class, name = "SoftwareExtensionSale"),
	    @JsonSubTypes.Type (value = StorageSpaceSale.class, name = "StorageSpaceSale"),
	    @JsonSubTypes.Type (value = MonthlyPlanSale.class, name = "MonthlyPlanSale")
})
@JsonTypeInfo (use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = ProductSale.class)
@JsonTypeName ("ProductSale")
public class ProductSale implements DomainObject, ISale {

	private static final long serialVersionUID = 1L;
	
	// Held as a String here but stored and queried as the Mongo _id in ObjectId form.
	@MongoId
	@MongoObjectId
	private String             id;
	
	private Date               lastModified;
	private String             paymentPlatformInvoiceId;
	private ServiceOffer   regardingOriginalOffer;
	private Date               saleDate;
	private String             soldToCustomerId;
	
	public ProductSale() {
	}
	
	@Override
	public String getId() {
		return id;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public String getPaymentPlatformInvoiceId() {
		return paymentPlatformInvoiceId;
	}

	public ServiceOffer getRegardingOriginalOffer() {
		return regardingOriginalOffer;
	}

	@Override
	public Date getSaleDate() {
		return saleDate;
	}

	public String getSoldToCustomerId() {
		return soldToCustomerId;
	}

	@JsonIgnore
	public void merge(ProductSale sale) {
		if (sale != null) {
		   if (sale.getPaymentPlatformInvoiceId()!= null)
			   this.setPaymentPlatformInvoiceId(sale.getPaymentPlatformInvoiceId());
		   if (sale.getSaleDate() != null)
			   this.setSaleDate(sale.getSaleDate());
		   if (sale.getSoldToCustomerId() != null)
			   this.setSoldToCustomerId(sale.getSoldToCustomerId());
		   if (sale.getRegardingOriginalOffer() != null)
			   this.setRegardingOriginalOffer(sale.getRegardingOriginalOffer());
		   // Stamped on every non-null merge, even when no field actually changed.
		   this.setLastModified(TimeConverter.getNow());
		}		
	}

	@JsonIgnore
	@Override
	public ServiceOffer regardingOffer() {
		return this.getRegardingOriginalOffer();
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void setPaymentPlatformInvoiceId(String paymentPlatformInvoiceId) {
		this.paymentPlatformInvoiceId = paymentPlatformInvoiceId;
	}

	public void setRegardingOriginalOffer(ServiceOffer regardingOfferId) {
		this.regardingOriginalOffer = regardingOfferId;
	}

	public void setSaleDate(Date saleDate) {
		this.saleDate = saleDate;
	}
	
	public void setSoldToCustomerId(String soldToCustomerId) {
		this.soldToCustomerId = soldToCustomerId;
	}

	@JsonIgnore
	@Override
	public OperationalService typeOfServiceToDeliver() {
		// Delegates to the sold offer's offered service, and is null when no offer is attached.
		return (this.regardingOffer() != null) ? this.regardingOffer().getOffered() : null;  
	}
}
