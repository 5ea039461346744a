package com.soldatro.core.domain.process.story;

import com.soldatro.core.domain.process.BusinessProcess;
import com.soldatro.core.domain.process.Story;

/**
 * Stories of the service offer purchase process. Each constant pairs an mbi id with
 * BusinessProcess.PURCHASE_OFFER.
 */
public enum ServiceOfferPurchasingStory implements Story {

	/**
	 * <b>mbi1.2.1</b><br><br>As a platform, I can purchase a service offer
	 * for a customer.
	 */
	PURCHASE_SERVICE_OFFER("mbi1.2.1", BusinessProcess.PURCHASE_OFFER),
	
	/**
	 * <b>mbi1.2.2</b><br><br>As a platform, I can update a service offer
	 * purchase.
	 */
	UPDATE_SERVICE_OFFER_PURCHASE("mbi1.2.2", BusinessProcess.PURCHASE_OFFER),

	/**
	 * <b>mbi1.2.3</b><br><br>As a platform, I can cancel a service offer
	 * purchase.
	 */
	CANCEL_SERVICE_OFFER_PURCHASE("mbi1.2.3", BusinessProcess.PURCHASE_OFFER);

	
	public BusinessProcess getProcess() {
		return process;
	}
	
	public String getId() {
		return id;
	}

	private String id;
	private BusinessProcess process;
	
	/**
	 * Leaves id and process null. All three constants use the two-argument constructor instead.
	 */
	ServiceOfferPurchasingStory() {

	}
	
	ServiceOfferPurchasingStory(String id, BusinessProcess process) {
		this.id = id;
		this.process = process;
	}
}
