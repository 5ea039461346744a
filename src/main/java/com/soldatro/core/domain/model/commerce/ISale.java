package com.soldatro.core.domain.model.commerce;

import com.soldatro.core.domain.model.agreement.OperationalService;

import java.util.Date;

/**
 * Almost each sale instance.
 */
public interface ISale {
	
	/**
	 * @return the referenced offer targeted by the sale 
	 */
	ServiceOffer regardingOffer();
	
	/**
	 * @return the sale date
	 */
	Date getSaleDate();

	/**
	 * @return the provided service the sale is regarding 
	 */
	OperationalService typeOfServiceToDeliver();
	
	/**
	 * @return the sale ID
	 */
	String getId();

}
