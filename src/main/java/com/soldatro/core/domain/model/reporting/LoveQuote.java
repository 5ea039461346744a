package com.soldatro.core.domain.model.reporting;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * A vote regarding the sport practice.
 */

@JsonSubTypes({
    // A "type" value of "PracticerLoveQuote" deserializes to the subclass. A missing type falls
    // back to LoveQuote through defaultImpl.
    @JsonSubTypes.Type(value = PracticerLoveQuote.class, name = "PracticerLoveQuote") })
@JsonTypeInfo( use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = LoveQuote.class)
@JsonTypeName("LoveQuote")
public class LoveQuote implements DomainObject, Cloneable {

	
	private static final long serialVersionUID = 1L;
	
	/**
	 *  Technical identifier managed by the MongoDB database.
	 */
	@MongoId
	@MongoObjectId
	private String id;

	
	/**
	 * Standard clone() implementation
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {

		// The only field is the String id, so the shallow copy is complete.
		return (LoveQuote) super.clone();
		
	}


	/**
	 * @return the id
	 */
	@Override
	public String getId() {
		return id;
	}


	/**
	 * @param id the id to set
	 */
	@Override
	public void setId(String id) {
		this.id = id;
	}
	
	

	
}
