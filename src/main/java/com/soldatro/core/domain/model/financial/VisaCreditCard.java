/*
 * Card kind whose constructor presets the label to VISA, so new instances start with it. clone
 * returns the parent's copy typed as this class.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("VisaCreditCard")
public class VisaCreditCard extends BankCreditCardKind {

	private static final long serialVersionUID = 1L;
	
	public VisaCreditCard() {
		
		setLabel("VISA");
	}

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		
		return (VisaCreditCard) super.clone();
	}
}
