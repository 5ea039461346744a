/*
 * CB brand variant of the card kind. Its constructor gives each new instance the label "CB", and
 * clone reuses the shallow copy from BankCreditCardKind.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Carte Bancaire Credit card personnality
 */
@JsonTypeName(value = "CBCreditCard")
public class CBCreditCard extends BankCreditCardKind {

	private static final long serialVersionUID = 1L;
	
	public CBCreditCard() {
		setLabel("CB");
	}
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (CBCreditCard) super.clone();
	}
}
