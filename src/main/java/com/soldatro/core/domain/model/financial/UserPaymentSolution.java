/*
 * Base stored record for a user's payment method, with a Mongo id and a label. Jackson reads a
 * type property to pick the concrete class when deserializing. If that property is absent or
 * unknown, it falls back to this class.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * The type value BankCreditCard maps to BankCreditCard and PhoneAbonment to PhoneAbonment. Any
 * other value, or none, builds a plain UserPaymentSolution through defaultImpl.
 */
@JsonSubTypes({
	@JsonSubTypes.Type(name = "BankCreditCard", value = BankCreditCard.class),
	@JsonSubTypes.Type(name = "PhoneAbonment", value = PhoneAbonment.class)
})
@JsonTypeInfo(defaultImpl=UserPaymentSolution.class, 
		include=JsonTypeInfo.As.PROPERTY, property="type", use=JsonTypeInfo.Id.NAME)
@JsonTypeName("UserPaymentSolution")
public class UserPaymentSolution implements DomainObject, Cloneable {

	private static final long serialVersionUID = 1L;
	
	// Saved as the document's _id in ObjectId form, while the Java side keeps it as a String.
	@MongoId
	@MongoObjectId
	private String id;
	
	private String label;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		
		return (UserPaymentSolution) super.clone();
	}

	@Override
	public String getId() {
		return id;
	}
	
	public String getLabel() {
		return label;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
