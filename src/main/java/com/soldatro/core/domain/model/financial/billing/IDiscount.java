package com.soldatro.core.domain.model.financial.billing;

/**
 * A discount applied to an invoice through a coupon: either an amount off or a percentage off.
 */
public interface IDiscount {

	/**
	 * @return the id of the coupon in the payment platform.
	 */
	String couponId();

	/**
	 * @return the amount taken off, in cents, or null when the discount is a percentage.
	 */
	Integer amountOffInCents();

	/**
	 * @return the percentage taken off, or null when the discount is an amount.
	 */
	Double percentOff();
}
