/*
 * Master card brand variant of the card kind. Its constructor sets the label "Master card", and
 * clone reuses the shallow BankCreditCardKind copy, since this class adds no fields.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Master card personnality
 */
@JsonTypeName(value = "MasterCardCreditCard")
public class MasterCardCreditCard extends BankCreditCardKind {

	private static final long serialVersionUID = 1L;
	
	public MasterCardCreditCard() {
		setLabel("Master card");
	}
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (MasterCardCreditCard) super.clone();
	}
	
}
