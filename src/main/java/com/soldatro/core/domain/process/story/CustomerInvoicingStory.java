package com.soldatro.core.domain.process.story;

import com.soldatro.core.domain.process.BusinessProcess;
import com.soldatro.core.domain.process.Story;

/**
 * All B.I of the {@link BusinessProcess#INVOICE_CUSTOMER Customer invoicing} 
 * business process.
 */
public enum CustomerInvoicingStory implements Story {

	/** 
	 * mbi2.1.1, As a platform, i can invoice a monthly plan subscription to
	 * my wxApp member after his subscription payment validation.
	 */
	MONTHLYPLAN_SUBSCRIPTION_SOLD("mbi2.1.1", BusinessProcess.INVOICE_CUSTOMER),
	
	/** 
	 * mbi2.1.2, As a wxApp site, i can invoice a service offer to a customer 
	 * after a service offer purchase to finalize the cycle.
	 */
	SERVICE_OFFER_SOLD("mbi2.1.2", BusinessProcess.INVOICE_CUSTOMER);
	
	public BusinessProcess getProcess() {
		return process;
	}
	
	public String getId() {
		return id;
	}

	private String id;
	private BusinessProcess process;
	
	/**
	 * Leaves id and process null. Every constant declared here passes both values to the other
	 * constructor, so getId and getProcess are non-null for them.
	 */
	CustomerInvoicingStory() {

	}
	
	/**
	 * The id is the story code quoted in each constant's comment.
	 */
	CustomerInvoicingStory(String id, BusinessProcess process) {
		this.id = id;
		this.process = process;
	}
}
