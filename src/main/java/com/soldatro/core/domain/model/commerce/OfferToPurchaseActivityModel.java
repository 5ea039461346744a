package com.soldatro.core.domain.model.commerce;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.GenericActivityModel;
import com.soldatro.core.domain.model.ToPerformActivityModel;

import java.net.URL;

/**
 * Set an offer model to purchase.
 * 
 *
 */
@JsonTypeName("OfferToPurchaseActivityModel")
public class OfferToPurchaseActivityModel extends ToPerformActivityModel {

	/**
	 * Bump this whenever the serialized form of the fields below changes.
	 */
	private static final long serialVersionUID = 1L;

	/*
	 * Offer presentation
	 */
	private URL offerPresentation;
	
	/*
	 *  The offer internal soldatro technical reference id
	 */
	private String serviceOfferTechnicalId;
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// The both object must have the same id and the same type to be equals
		boolean areEquals = super.equals(obj);
		// Equality starts from the parent's result and can only be refined when the parent already
		// says equal.
		if ( areEquals ) {
			// Subclasses of this model also take part in the comparison.
			if (obj != null && OfferToPurchaseActivityModel.class.isAssignableFrom(obj.getClass())) {
				OfferToPurchaseActivityModel otherModel = (OfferToPurchaseActivityModel) obj;
				// The presentation URL takes precedence: when both sides have one, the technical
				// ids are ignored.
				if ( this.getOfferPresentation() != null && otherModel.getOfferPresentation() != null ) {
					areEquals = this.getOfferPresentation().toExternalForm().equals(otherModel.getOfferPresentation().toExternalForm());
				} else if ( this.getServiceOfferTechnicalId() != null && otherModel.getServiceOfferTechnicalId() != null ) {
					// The ids are compared only when a URL is missing on either side. If neither
					// pair is complete, the parent's result stands.
					areEquals = this.getServiceOfferTechnicalId().equals(otherModel.getServiceOfferTechnicalId());
				}
			}		
		}
		return areEquals;
	}

	/**
	 * @return the offerPresentation
	 */
	public URL getOfferPresentation() {
		return offerPresentation;
	}

	/**
	 * @return the serviceOfferTechnicalId
	 */
	public String getServiceOfferTechnicalId() {
		return serviceOfferTechnicalId;
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.GenericActivityModel#merge(com.soldatro.core.domain.model.GenericActivityModel)
	 */
	@JsonIgnore
	@Override
	public void merge(GenericActivityModel newModel) {
		// The parent merge runs first and receives the argument even when it is null or of another
		// type.
		super.merge(newModel);
		if ( newModel != null && newModel instanceof OfferToPurchaseActivityModel ) {
			OfferToPurchaseActivityModel otherModel = (OfferToPurchaseActivityModel) newModel;
			// Only non-null values overwrite, so a partial model never clears existing fields.
			if ( otherModel.getOfferPresentation() != null )
				this.setOfferPresentation(otherModel.getOfferPresentation());
			if ( otherModel.getServiceOfferTechnicalId() != null )
				this.setServiceOfferTechnicalId(otherModel.getServiceOfferTechnicalId());
		}
	}

	/**
	 * @param offerPresentation the offerPresentation to set
	 */
	public void setOfferPresentation(URL offerPresentation) {
		this.offerPresentation = offerPresentation;
	}

	/**
	 * @param serviceOfferTechnicalId the serviceOfferTechnicalId to set
	 */
	public void setServiceOfferTechnicalId(String serviceOfferTechnicalId) {
		this.serviceOfferTechnicalId = serviceOfferTechnicalId;
	}
	
}
