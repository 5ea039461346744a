package com.soldatro.core.domain.model.commerce;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.MediaPresentation;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.agreement.TermsOfUse;
import com.soldatro.core.domain.model.commerce.offer.RemoteSportProgramOffer;
import com.soldatro.core.domain.model.financial.CreditValue;
import com.soldatro.core.domain.model.financial.Price;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Describes an offer of service - Any entity that wants to become a service provider in FM system should create offer(s) in order to be able to sell to beneficiaries its services. 
 * This definition describes a service offer general model proposal for all types of services.
 * For specific service model like sport assistance (course), the super type must be extended, with specializing this general definition.
 * 
 */
@JsonSubTypes({
		// This is the only registered subtype. It is also the default when the "type" property is
		// absent.
		@JsonSubTypes.Type(value = RemoteSportProgramOffer.class, name = "RemoteSportProgramOffer")
})
@JsonTypeInfo(
	    defaultImpl = RemoteSportProgramOffer.class,
	    use = JsonTypeInfo.Id.NAME, 
	    include = JsonTypeInfo.As.PROPERTY, 
	    property = "type")
@JsonTypeName("ServiceOffer")
public abstract class ServiceOffer implements Serializable {

	// Bump this whenever the serialized form of the fields below changes.
	private static final long serialVersionUID = 1L;

	/*
	 * The service type the offer is about
	 */
	private OperationalService offered;
	
	/**
	 *  The offer internal soldatro technical reference id
	 */
	private String localTechnicalId;
	
	/**
	 *  Offer usage terms
	 */
	private TermsOfUse usageConditions;
	
	/**
	 * Empty constructor
	 */
	public ServiceOffer(){
		// Do nothing
	}
	
	/**
	 * Create an service offer model. The provided services are at least handled by the subject offer.
	 * @param serviceOffer The type of service to offer
	 * 
	 * @throws IllegalArgumentException
	 */
	public ServiceOffer(OperationalService serviceOffer) throws IllegalArgumentException {
		// The typed constructor refuses a missing service type. The empty constructor leaves it
		// null for deserialization.
		if (serviceOffer == null) {
			throw new IllegalArgumentException("The offer type must be defined !");
		} else {
			this.setOffered(serviceOffer);
		}
	}
	
	/**
	 * @return the offer object's name - According to the offer ref. identifier, one technical ref. id can be associated
	 */
	@JsonIgnore
	public abstract Presentation denominatedBy();

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Identity is always equal.
		boolean areEquals = true;
		if ( !(obj == this) ) {
			if ( obj != null) {
				try {
					// A non-ServiceOffer argument throws here, and the catch falls back to Object
					// identity, i.e. not equal.
					ServiceOffer other = (ServiceOffer) obj;
					// Both null counts as the same service type.
					boolean sameTypeOfServiceOffered = (other.getOffered() != null && this.getOffered() != null) ?
							other.getOffered() == this.getOffered() // <-- Not null comparison
							: (other.getOffered() == null && this.getOffered() == null) ? true : false; // <-- Both null == equals
					// A missing local id on either side makes offers unequal, so an offer without
					// an id equals only itself.
					boolean sameLocalId = (other.getLocalTechnicalId() != null && this.getLocalTechnicalId() != null) ? 
							other.getLocalTechnicalId().equals(this.getLocalTechnicalId()) // <-- Not null comparison
							: false;
					// Both the service type and the local id must match. For example, the same id
					// with different service types is not equal.
					areEquals = (sameTypeOfServiceOffered && sameLocalId) ? true : false;
				} catch (Exception e) {
					areEquals = super.equals(obj);
				}
			} else {
				// This is Object.equals with a null argument, so the result is false.
				areEquals = super.equals(obj);
			}
		}  
		return areEquals;
	} 
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Equal offers always share the same local id, so the id alone keeps hashCode consistent with equals.
		String localId = this.getLocalTechnicalId();
		return (localId != null) ? localId.hashCode() : 0;
	}
	
	/**
	 * @return the localTechnicalId
	 */
	public String getLocalTechnicalId() {
		return localTechnicalId;
	}
	
	/**
	 * @return the offered
	 */
	public OperationalService getOffered() {
		return offered;
	}

	/**
	 * @return the use terms of the offer
	 */
	public TermsOfUse getUsageConditions() {
		return usageConditions;
	}

	/**
	 * Am I sometime free of charge
	 * @return true if both amount of dollars and credits are valued to 0
	 * 
	 * @see #pricedBy()
	 * @see #valuedBy()
	 */
	@JsonIgnore
	public boolean isFreeOfCharge() {
		boolean freePrice = true;
		Price price = pricedBy();
		// A missing price or a missing amount counts as free.
		if ( price != null && price.getWithoutTaxPriceValue() != null ) {
			// Zero or negative amounts count as free. For example, 0.0 is free and 9.99 is not.
			freePrice = (price.getWithoutTaxPriceValue().compareTo(Double.valueOf(0.0)) <= 0) ? true : false;
		}
		boolean isFreeAsset = true;
		CreditValue creditValue = valuedBy();
		if ( creditValue != null ) {
			// A missing credit value counts as free; only a strictly positive value costs. For
			// example, a price of 0.0 with 5 credits is not free of charge.
			isFreeAsset = (creditValue.getValue() > 0L) ? false : true;
		}
		// Free of charge if this price is set to zero
		return freePrice && isFreeAsset;
	}
	
	/**
	 * Merge with an external provided service offer model on which some attributes has changed or the state of the solution is changed
	 * @param newConcreteServiceOffer another service offer concrete model
	 */
	@JsonIgnore
	public void merge(ServiceOffer newConcreteServiceOffer){
		// Manage this model is not null
		if ( newConcreteServiceOffer != null ) {
			// Manage the service offered
			if ( newConcreteServiceOffer.getOffered() != null )
				this.setOffered(newConcreteServiceOffer.getOffered());
			// Manage the new local technical id
			if ( newConcreteServiceOffer.getLocalTechnicalId() != null )
				this.setLocalTechnicalId(newConcreteServiceOffer.getLocalTechnicalId());
			// Manage the span offer usage constraints associated to all services
			if ( newConcreteServiceOffer.getUsageConditions() != null )
				this.setUsageConditions(newConcreteServiceOffer.getUsageConditions());
		}
	}
	
	/**
	 * @return the language(s) in which the service offer is presented to the  targeted audiences
	 */
	@JsonIgnore
	public abstract Locale presentationLanguage();
	
	/**
	 * @return the collection of media presentation
	 */
	@JsonIgnore
	public abstract List<MediaPresentation> presentedBy();
	
	/**
	 * @return the price of the offer - Be careful to handle the monitory unit of this price and its monetary scale to calculate the sum of the prices
	 */
	@JsonIgnore
	public abstract Price pricedBy();
	
	/** 
	 * @return the service offer provider soldatro identifier
	 */
	@JsonIgnore
	public abstract String providedByPersonReferentialId();
	
	/**
	 * @param localTechnicalId the localTechnicalId to set
	 */
	public void setLocalTechnicalId(String localTechnicalId) {
		this.localTechnicalId = localTechnicalId;
	}
	
	/**
	 * @param offered the offered to set
	 */
	public void setOffered(OperationalService offered) {
		this.offered = offered;
	}

	/**
	 * @param usageConditions the usageConditions to set
	 */
	public void setUsageConditions(TermsOfUse usageConditions) {
		this.usageConditions = usageConditions;
	}

	/**
	 * @return the internal-system identifier of the offer subject (training program, etc.)
	 */
	@JsonIgnore
	public abstract String subjectReferentialId();
	
	/**
	 * @return a class type of the subject  processed to define the service offer
	 */
	@JsonIgnore
	public abstract Class<?> subjectType();
	
	/**
	 *  @return this offer payment trigger credits from its builder/saler or provider
	 */
	@JsonIgnore
	public abstract CreditValue valuedBy();
	
}
