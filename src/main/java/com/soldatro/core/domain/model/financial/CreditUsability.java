/*
 * Marker type that names what credits may pay for. It has no fields, so the concrete subclass is
 * the only information it carries. Jackson records the subclass in a "type" property, and an
 * object without that property is read as this base class.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonSubTypes({ @JsonSubTypes.Type(name = "StorageSpacePaymentUsable", value = StorageSpacePaymentUsable.class),
		@JsonSubTypes.Type(name = "TrainingProgramPaymentUsable", value = TrainingProgramPaymentUsable.class),
		@JsonSubTypes.Type(name = "TrainingSessionPaymentUsable", value = TrainingSessionPaymentUsable.class) })
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,include = JsonTypeInfo.As.PROPERTY,defaultImpl = CreditUsability.class, property = "type")
@JsonTypeName(value = "CreditUsability")
/**
 * Characterize credit possible use, may be drawn to pay specific cart items such as training session or storage space
 */
public class CreditUsability implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// A field-less object copies trivially. CreditValue and PricedCredit call this when
		// cloning, and the subclasses reuse it.
		return (CreditUsability) super.clone();
	}
}
