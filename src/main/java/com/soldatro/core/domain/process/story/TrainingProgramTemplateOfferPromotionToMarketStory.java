package com.soldatro.core.domain.process.story;

import com.soldatro.core.domain.process.BusinessProcess;
import com.soldatro.core.domain.process.Story;

/**
 * Stories of promoting training program templates to market. Both constants map to
 * PROMOTE_TRAINING_PROGRAM_TEMPLATE_TO_MARKET.
 */
public enum TrainingProgramTemplateOfferPromotionToMarketStory implements Story {

	/**
	 * As a platform, I can promote all validated training program template created
	 * by coaches to my customer community to make them consume the brands and 
	 * services I sell.
	 */
	PROMOTE_VALIDATED_PROGRAM_TEMPLATE("mso3.1.1", BusinessProcess.PROMOTE_TRAINING_PROGRAM_TEMPLATE_TO_MARKET),
	
	/**
	 * As a service platform, I can update all promoted offers of training program 
	 * template on the fly when changes arise so to take effect immediately and have
	 * all resources and assets used (images, videos, workout details etc.) replaced 
	 * by the new ones in all promoted offers as the customer can use them 
	 * immediately so at any time in the process.  
	 */
	UPDATE_PROGRAM_OFFER("mso3.1.2", BusinessProcess.PROMOTE_TRAINING_PROGRAM_TEMPLATE_TO_MARKET);
	
	
	
	private String id;
	private BusinessProcess process;
	
	/**
	 * Leaves id and process null. The declared constants always pass both values, so getId and
	 * getProcess are non-null for them.
	 */
	TrainingProgramTemplateOfferPromotionToMarketStory() {

	}
	
	TrainingProgramTemplateOfferPromotionToMarketStory(String id, BusinessProcess process) {
		this.id = id;
		this.process = process;
	}

	public BusinessProcess getProcess() {
		return process;
	}
	
	public String getId() {
		return id;
	}
}
