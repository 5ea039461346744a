/*
 * Marks a credit usability registered under the JSON type name TrainingSessionPaymentUsable. It
 * adds no fields, so clone only narrows the parent's copy to this type.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("TrainingSessionPaymentUsable")
public class TrainingSessionPaymentUsable extends CreditUsability {

	private static final long serialVersionUID = 1L;
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		
		return (TrainingSessionPaymentUsable) super.clone();
	}
}
