/*
 * Base of the priced offers: an identifier stored as the MongoDB _id in ObjectId form through the
 * Jongo annotations, and an optional from/to validity window. Jackson handles the subclasses
 * polymorphically through a "type" name property.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;

import java.util.Date;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

@JsonSubTypes({ @JsonSubTypes.Type(name = "CreditPricingOffer", value = CreditPricingOffer.class),
		@JsonSubTypes.Type(name = "StorageSpaceValueOffer", value = StorageSpaceValueOffer.class),
		@JsonSubTypes.Type(name = "TrainingProgramValueOffer", value = TrainingProgramValueOffer.class),
		@JsonSubTypes.Type(name = "TrainingSessionValueOffer", value = TrainingSessionValueOffer.class)

})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,include = JsonTypeInfo.As.PROPERTY,defaultImpl = CommercialOffer.class, property = "type")
@JsonTypeName(value = "CommercialOffer")
/**
 * Aggregate objects pricing informations 
 *
 */
public class CommercialOffer implements DomainObject, Cloneable {

	/**
	 * Default serial UID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Date to start offer
	 */
	private Date from;
	/**
	 * Unique identifier of offer
	 */
	@MongoId
	@MongoObjectId
	private String id;
	/**
	 * When offer must be expired
	 */
	private Date to;

	// CreditPricingOffer and StorageSpaceValueOffer call this first and then replace their own
	// reference fields with clones. The cast cannot fail, because Object.clone keeps the runtime
	// class.
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (CommercialOffer) super.clone();
	}

	public Date getFrom() {
		return from;
	}

	@Override
	public String getId() {
		return id;
	}

	public Date getTo() {
		return to;
	}

	public void setFrom(Date from) {
		this.from = from;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setTo(Date to) {
		this.to = to;
	}

}
