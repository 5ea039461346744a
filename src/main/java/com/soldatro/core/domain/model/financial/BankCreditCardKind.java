/*
 * Base card brand type that carries only a label. Jackson reads and writes it polymorphically,
 * using the "type" property to pick the CB, Master card or Visa subclass; when that property is
 * absent, the base class is used. Subclasses set their label in their constructors. A shallow
 * clone is enough, because the only field is an immutable String.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonSubTypes({ 
	@JsonSubTypes.Type(name = "CBCreditCard", value = CBCreditCard.class), 
	@JsonSubTypes.Type(name = "MasterCardCreditCard", value = MasterCardCreditCard.class), 
	@JsonSubTypes.Type(name = "VisaCreditCard", value = VisaCreditCard.class)
	
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,include = JsonTypeInfo.As.PROPERTY,defaultImpl = BankCreditCardKind.class, property = "type")
@JsonTypeName(value = "BankCreditCardKind")
/**
 * 
 * Manage bank credit card brand personalities
 *
 */
public class BankCreditCardKind implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	
	private String label;
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (BankCreditCardKind) super.clone();
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}

}
