package com.soldatro.core.domain.model.financial;

/**
 * Defines the two payment types: with credits or with money
 */
public enum PaymentType {
	/**
	 * The declaration order fixes ordinal(), so reordering these changes ordinal values.
	 */
	WITH_CREDITS, WITH_MONEY
}
