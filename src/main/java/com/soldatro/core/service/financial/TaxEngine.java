package com.soldatro.core.service.financial;

import com.soldatro.core.domain.model.financial.Tax;

public class TaxEngine {

	/**
	 * Apply the particular tax of the {@code price}
	 * @param price
	 * @param tax
	 * @return - the price with the tax included.
	 */
	public Double taxedPrice( final Double price, final Tax tax ) {
		Double taxedPrice = price;
			
		// The percentage is applied as a fraction: price 100 with percentage 0.2 gives 120. A null
		// price, tax or percentage returns the price unchanged.
		if ( price != null && tax != null && tax.getPercentage() != null ) {
			taxedPrice += ( tax.getPercentage() * price );
		}
		return taxedPrice;
	}

}
