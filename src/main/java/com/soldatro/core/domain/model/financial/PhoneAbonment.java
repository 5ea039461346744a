/*
 * Phone subscription variant of UserPaymentSolution with no fields of its own. It is named
 * PhoneAbonment for JSON, and clone just casts the superclass copy.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * 
 * Phone subscription used as a payment solution
 *
 */
@JsonTypeName(value = "PhoneAbonment")
public class PhoneAbonment extends UserPaymentSolution {

	private static final long serialVersionUID = 1L;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (PhoneAbonment) super.clone();
	}
}
