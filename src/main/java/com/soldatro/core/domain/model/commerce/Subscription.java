package com.soldatro.core.domain.model.commerce;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.ValidationException;
import com.soldatro.core.domain.model.ValidationCapability;
import com.soldatro.core.domain.model.agreement.OperationalService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * User subscription - Provides operational services facilities access duration
 *
 */
@JsonTypeName("Subscription")
public class Subscription implements ValidationCapability, Serializable,Cloneable {

	/**
	 * Bump this whenever the serialized form of the fields below changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * the recurrent subscription plan the user subscribed
	 */
	private String planId;
	
	/**
	 * the subscription name
	 */
	private String name;
	
	/**
	 * the subscription start date
	 */
	private Date startedAt;
	
	/**
	 * the renewal or beginning period start date
	 */
	private Date currentPeriodStartAt;
	
	/**
	 * the renewal or ending period end date
	 */
	private Date currentPeriodEndAt;
	
	/**
	 * the date from which cancelled the subscription
	 */
	private Date canceledAt;
	
	/**
	 * if the subscription is set to be cancelled at the end of the current period
	 */
	private boolean cancelAtPeriodEnd;
	
	/**
	 * the subscription date from which the subscription has definitively ended to provide the associated service
	 */
	private Date endedAt;
	
	/**
	 * the payment system unique ID
	 */
	private String paymentSystemId;
	
	/**
	 * Define the services the user can consume during the subscription
	 */
	private Collection<OperationalService> providedServices;
	
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The shallow copy shares the Date instances with the original; only the service
		// collection is copied below.
		Subscription cloned = (Subscription) super.clone();
		// A null service collection stays null in the clone.
		if ( this.getProvidedServices() != null) {
			// Copy the provided services ...
			List<OperationalService> newList = new ArrayList<OperationalService>();
			for (OperationalService service : this.getProvidedServices()) {
				// Same order and duplicates, but always an ArrayList, so the clone's list can
				// change without touching the original.
				newList.add(service);
			}
			// Set the copied list in the cloned object
			cloned.setProvidedService(newList);
		}		
		return cloned;
	}

	/**
	 * @return the cancelledAt
	 */
	public Date getCanceledAt() {
		return canceledAt;
	}

	/**
	 * @return the currentPeriodEndAt
	 */
	public Date getCurrentPeriodEndAt() {
		return currentPeriodEndAt;
	}

	/**
	 * @return the currentPeriodStartAt
	 */
	public Date getCurrentPeriodStartAt() {
		return currentPeriodStartAt;
	}

	/**
	 * @return the endedAt
	 */
	public Date getEndedAt() {
		return endedAt;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the paymentSystemId
	 */
	public String getPaymentSystemId() {
		return paymentSystemId;
	}
	
	/**
	 * @return the planId
	 */
	public String getPlanId() {
		return planId;
	}

	/**
	 * @return the providedService
	 */
	public Collection<OperationalService> getProvidedServices() {
		return providedServices;
	}

	/**
	 * @return the startedAt
	 */
	public Date getStartedAt() {
		return startedAt;
	}

	/**
	 * @return the cancelAtPeriodEnd
	 */
	public boolean isCancelAtPeriodEnd() {
		return cancelAtPeriodEnd;
	}
	
	/**
	 * Manage the beginning or renewal period end. The end date is only moved forward in time.
	 * @param tmpPeriodEndAt The new end date of the subscription
	 */
	@JsonIgnore
	public void renewalPeriodEnd(Date tmpPeriodEndAt ) {
		// Verify parameters
		if ( tmpPeriodEndAt != null ) {
			// Verify the current end date then
			if ( this.getCurrentPeriodEndAt() != null ) {
				// The new end date of the subscription must be after the current end date
				if ( this.getCurrentPeriodEndAt().before(tmpPeriodEndAt) ){
					// Update the end date
					this.setCurrentPeriodEndAt(tmpPeriodEndAt);
				}	
			} else {
				//Set the end date then - i.e. first time initialization
				this.setCurrentPeriodEndAt(tmpPeriodEndAt);
			}
		}
	}
	
	/**
	 * @param cancelAtPeriodEnd the cancelAtPeriodEnd to set
	 */
	public void setCancelAtPeriodEnd(boolean cancelAtPeriodEnd) {
		this.cancelAtPeriodEnd = cancelAtPeriodEnd;
	}
	
	/**
	 * @param cancelledAt the cancelledAt to set
	 */
	public void setCanceledAt(Date cancelledAt) {
		this.canceledAt = cancelledAt;
	}

	/**
	 * @param currentPeriodEndAt the currentPeriodEndAt to set
	 */
	public void setCurrentPeriodEndAt(Date currentPeriodEndAt) {
		this.currentPeriodEndAt = currentPeriodEndAt;
	}
	
	/**
	 * @param currentPeriodStartAt the currentPeriodStartAt to set
	 */
	public void setCurrentPeriodStartAt(Date currentPeriodStartAt) {
		this.currentPeriodStartAt = currentPeriodStartAt;
	}
	
	/**
	 * @param endedAt the endedAt to set
	 */
	public void setEndedAt(Date endedAt) {
		this.endedAt = endedAt;
	}
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param paymentSystemId the paymentSystemId to set
	 */
	public void setPaymentSystemId(String paymentSystemId) {
		this.paymentSystemId = paymentSystemId;
	}

	/**
	 * @param planId the planId to set
	 */
	public void setPlanId(String planId) {
		this.planId = planId;
	}

	/**
	 * @param providedService the providedService to set
	 */
	public void setProvidedService(Collection<OperationalService> providedService) {
		this.providedServices = providedService;
	}
	
	/**
	 * @param startedAt the startedAt to set
	 */
	public void setStartedAt(Date startedAt) {
		this.startedAt = startedAt;
	}
	
	/**
	 * A subscription is valid only with a non-empty name and payment system id. Whitespace-only
	 * values still pass.
	 */
	@JsonIgnore
	@Override
	public void validate() throws ValidationException {
		// The subscription name must be set
		boolean checkName = (this.getName() != null && !this.getName().equals("")) ? true : false;
		// The payment system ID is mandatory
		boolean checkPaymentSource = (this.getPaymentSystemId() == null || this.getPaymentSystemId().equals("")) ? false : true;
		
		// Both failures raise the same message, so the caller cannot tell which field is missing.
		if ( !checkName || !checkPaymentSource ) {
			throw new ValidationException("Invalid subscription !");
		}
		
	}

}
