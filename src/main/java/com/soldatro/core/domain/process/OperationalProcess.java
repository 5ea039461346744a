/*
 * Lists the categories that group business processes, each with a short code and a readable name
 * served through the ProcessCategory accessors. Each BusinessProcess constant takes one of these
 * as its category. Its own code extends the category code with a sub-number; for example, category
 * "mpp1" groups "mpp1.1" through "mpp1.6".
 */
package com.soldatro.core.domain.process;

import java.io.Serializable;

public enum OperationalProcess implements ProcessCategory, Serializable{
	
	PRACTICER_PROFILE_CATEGORY("mpp1","Person performance analysis"),
	USER_ACCESS_CATEGORY("maa1","Management and accompaniment for actions"),
	REPORT_SHARING_CATEGORY("mst1","Report sharing"),
	SPORT_CUSTOMIZATION_CATEGORY("mst2","Sport customization"),
	PERSON_INVITATION("maa2","Invitation of a person for registration with voucher"),
	NEWS_AND_PROMOTION("clo1","News and promotion about offers"),
	CONVERSION_FUNNEL_CATEGORY("clo2","Monitoring of conversion funnel"),
	PERSONAL_GAINS_CATEGORY("mpp2","Personal gains"),
	MOTIVATION_STIMULATION_CATEGORY("mpp3","Motivation stimulation"),
	INDIVIDUAL_GOALS_CATEGORY("mpp4","Management of individual goals"),
	INDIVIDUAL_STRIVING_CATEGORY("mpp5","Management of individual striving"),
	GEO_POSITIONING_CATEGORY("geo1","Positioning of locations regarding subjects"),
	SUBSCRIPTION_MANAGEMENT_CATEGORY("mbi1","Management of subscriptions and sales"),
	BILLING_MANAGEMENT_CATEGORY("mbi2","Management of invoices"),
	REVENUE_MANAGEMENT_CATEGORY("mbi3","Management of revenues"),
	TRAINING_PROGRAM_TEMPLATE_QUALITY_CONTROL_CATEGORY("mso1","Quality check of tranining program templates"),
	TRAINING_PROGRAM_TEMPLATE_MANAGEMENT_CATEGORY("mso2","Management of tranining program templates"),
	COMMERCIAL_OFFER_PROMOTION_CATEGORY("mso3","Management of commercial offers"),
	SERVICE_DELIVERY_MANAGEMENT_CATEGORY("mso4","Management of services delivery");

	/**
	 * Short code that serves as the prefix of the codes of the processes in this category.
	 */
	private String id;
	
	private String name;
	
	/**
	 * Enum constructors are implicitly private, and each constant fixes both values once.
	 */
	private OperationalProcess(String id, String name) {
		this.id=id;
		this.name=name;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}
	
}
