package com.soldatro.core.event;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Main abstraction communication Object of CQRS for Persons to ask 
 * purchasing service offers.<br><br>
 * This one is used between commands to give information on the service offer 
 * being purchased until it's terminated by either a success or a failure 
 * (Error enum).
 */
@JsonTypeName(value="ServiceOfferPurchasingRequestMessage")
public class ServiceOfferPurchasingRequestMessage extends OperationalProcessEvent {

	/**
	 * The JsonTypeName on this class must match the name registered in OperationalProcessEvent's
	 * JsonSubTypes. Otherwise Jackson cannot map "type" back to this class.
	 */
	private static final long serialVersionUID = 1L;
	
	public enum Error {
		/**
		 * The purchase cannot be done because the purchased offer doesn't exists
		 * or illegal argument Exception raised in the Entity level of the domain...
		 */
		INVALID_ENTRY,
		
		/**
		 * The purchase cannot be done because of internal technical service or
		 * infrastructure error
		 */
		TECHNICAL_PROBLEM,
		
		/**
		 * The purchase request is a replay which is not allowed
		 */
		DUPLICATE_PURCHASE,
		
		/**
		 * The purchase requested is illegal
		 */
		SECURITY_VIOLATION;

		/**
		 * Pins the text to the constant name, so the string form round-trips through valueOf.
		 */
		public String toString() {
			return this.name();
		}
	}

	/**
	 * Payment models the customer can ask to pay for his service offer
	 * purchase
	 */
	public enum PaymentModel {
		SUBSCRIPTION,
		/**
		 * The customer pays on demand
		 */
		ONDEMAND;
	}
	
	/**
	 * The units to use for this purchase payment
	 */
	public enum PaymentUnit {
		/**
		 * The customer pays with credits
		 */
		WITH_CREDITS,
		/**
		 * The customer pays with money
		 */
		WITH_MONEY;
	}
	
	/** 
	 * The purchase failure cause, if any
	 */
	private Error errorCause;
	
	/***
	 * The preferred method of payment the the consumer asks 
	 */
	private PaymentUnit paidIn;
	
	/**
	 * The payment platform Id of the payer. e.g. stripe id,
	 * moov id, bitcoin address
	 */
	private String paymentPlatformCustomerId;
	
	/**
	 * The payment type the user would like to validate : Subscription or on demand.
	 */
	private PaymentModel paymentType;
	
	/**
	 * The purchaser referential ID of the member signed into the platform
	 */
	private String personReferentialID;
	
	/**
	 * The offered service subjet or offered product referential ID
	 */
	private String serviceOfferSubjectReferentialId;

    /**
     * The offer the purchase is for
     */
	private String serviceOfferTechnicalId;
	
	
	/**
	 * This overloads the base merge rather than overriding it. The overload is chosen by the
	 * argument's static type, so a message passed as OperationalProcessEvent merges only the base
	 * fields. Non-null fields of message win, a null never clears a field, and a null message
	 * changes nothing.
	 */
	@JsonIgnore
	public void merge(ServiceOfferPurchasingRequestMessage message) {
		
		if(message != null) {
			// Merges the base fields first (creation date, status, technical id, app id), then the
			// purchase fields below. So a status given in message replaces the current one.
			super.merge(message);
			
			if(message.getErrorCause() != null) {
				setErrorCause(message.getErrorCause());
			}
			if(message.getPersonReferentialID() != null) {
				setPersonReferentialID(message.getPersonReferentialID());
			}
			if(message.getServiceOfferTechnicalId() != null) {
				setServiceOfferTechnicalId(message.getServiceOfferTechnicalId());
			}

			if(message.getServiceOfferSubjectReferentialId() != null) {
				setServiceOfferSubjectReferentialId(
								message.getServiceOfferSubjectReferentialId());
			}
			if(message.getPaidIn() != null) {
				setPaidIn(message.getPaidIn());
			}
			if(message.getPaymentType() != null) {
				setPaymentType(message.getPaymentType());
			}
			if(message.getPaymentPlatformCustomerId() != null) {
				setPaymentPlatformCustomerId(
								message.getPaymentPlatformCustomerId());
			}
			
		}
	}

	public Error getErrorCause() {
		return errorCause;
	}
	
	public PaymentUnit getPaidIn() {
		return paidIn;
	}
	
	public String getPaymentPlatformCustomerId() {
		return paymentPlatformCustomerId;
	}
	
	public PaymentModel getPaymentType() {
		return paymentType;
	}
	
	public String getPersonReferentialID() {
		return personReferentialID;
	}
	
	public String getServiceOfferSubjectReferentialId() {
		return serviceOfferSubjectReferentialId;
	}
	
	public String getServiceOfferTechnicalId() {
		return serviceOfferTechnicalId;
	}
	public void setErrorCause(Error errorCause) {
		this.errorCause = errorCause;
	}
	
	public void setPaidIn(PaymentUnit paidIn) {
		this.paidIn = paidIn;
	}
	
	public void setPaymentPlatformCustomerId(String paymentPlatformCustomerId) {
		this.paymentPlatformCustomerId = paymentPlatformCustomerId;
	}

	public void setPaymentType(PaymentModel paymentType) {
		this.paymentType = paymentType;
	}

	public void setPersonReferentialID(String personReferentialID) {
		this.personReferentialID = personReferentialID;
	}
	
	public void setServiceOfferSubjectReferentialId(String serviceOfferSubjectReferentialId) {
		this.serviceOfferSubjectReferentialId = serviceOfferSubjectReferentialId;
	}
	
	public void setServiceOfferTechnicalId(String serviceOfferTechnicalId) {
		this.serviceOfferTechnicalId = serviceOfferTechnicalId;
	}

	
}
