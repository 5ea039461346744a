package com.soldatro.core.domain.model.financial.billing;

import com.soldatro.core.domain.model.ICapability;
import com.soldatro.core.domain.model.commerce.ServiceOffer;
import com.soldatro.core.domain.model.commerce.sales.MonthlyPlanSale;
import com.soldatro.core.domain.model.financial.CommercialOffer;
import com.soldatro.core.domain.model.financial.PaymentType;
import com.soldatro.core.domain.model.financial.Price;

import java.util.Date;
import java.util.List;

/**
 * One invoice as read from the payment side. Amounts named InCents are integer minor units of
 * currency(), e.g. 1999 for 19.99. Boxed return types may give null.
 */
public interface IBillingStatement extends ICapability {

	Date createdAt();

	/**
	 * Gives the total amount to collect on that invoice
	 * */
	Integer amountDue();

	/**
	 * Gives the commission amount of that invoice
	 * */
	Long applicationFee();

	String chargeId();

	/**
	 * Currency in which all cent amounts of this statement are expressed.
	 */
	String currency();

	String customerId();

	String id();

	/**
	 * Gives the tax amount of that invoice
	 * */
	Integer taxInCents();

	/**
	 * Gives the paid amount of that invoice
	 * */
	Integer totalInCents();

	String receiptNumber();

	Integer attemptCount();

	String subscriptionId();

	String subscribedPlanId();

	Date periodStart();

	Date periodEnd();

	Date subscriptionRenewalValidFrom();

	Date subscriptionRenewalValidTo();

	Date nextPaymentAttempt();

	/**
	 * Gives the money amount subscribed in that invoice
	 * */
	Integer subTotalInCents();

	/**
	 * Primitive flags, unlike the boxed amounts, never return null.
	 */
	boolean wasAttempted();

	boolean wasPaid();

	boolean wasClosed();

	boolean isForgiven();

	/**
	 * Gives the balance of the customer before paying that invoice
	 * */
	Integer startingBalance();

	/**
	 * Gives the remaining balance of the customer after paying that invoice
	 * */
	Integer endingBalance();

	/**
	 * Give the collection method used by the customer to pay that invoice
	 * */
	PaymentType paymentExecutedBy();

	/** Gives the product regarding that invoice<br/>
	 * (if a product was ordered by customer) */
	CommercialOffer regardingProduct();

	/**
	 * Gives the customer credits amount charged for that invoice
	 */
	Integer chargedCreditsCount();

	/** Gives the subscribed plan offer (if a plan was ordered by customer)<br/>
	 * regarding that invoice */
	MonthlyPlanSale.Offer regardingPlan();

	/** Gives the price billed regarding that invoice to the customer */
	Price chargedPrice();

	/** Gives the discount used for that invoice by the subscriber */
	IDiscount discountApplied();

	/** Gives the moment when the subscribed service is received by customer */
	Date deliveryConfirmedAt();

	/** Return the subscribed service regarding that invoice */
	ServiceOffer regarding();

	/**
	 * Gives the tax percentage of that invoice
	 * */
	Double taxPercentage();

	/**
	 * Returns a list of strings representing the payment systems
	 * used for the subscription of that invoice.
	 */
	List<String> subscriptionPaymentSystemIds();

}
