/*
 * Usage marker meaning the credits may pay for storage space. It adds no fields, so the class and
 * its JSON type name carry the meaning, and clone is the base copy.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "StorageSpacePaymentUsable")
/**
 * Aggregate storage space usable
 *
 */
public class StorageSpacePaymentUsable extends CreditUsability {

	private static final long serialVersionUID = 1L;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (StorageSpacePaymentUsable) super.clone();
	}
}
