package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonTypeName(value = "Address")
public class Address implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	
	private City city;
	
	private String comments;
	
	private LocationScope location;
	
	private String street;

	/**
	 * City and location are deep-copied. Street and comments are immutable strings shared with the
	 * original.
	 */
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		Address myClone = (Address) super.clone();
		if(this.getCity() != null){
			myClone.setCity((City) this.getCity().clone());
		}
		if(this.getLocation() != null){
			myClone.setLocation((LocationScope) this.getLocation().clone());
		}
		return myClone;
	}

	/**
	 * {@inheritDoc}
	 * The instance will be considered as equal if its attributes are equal regarding the following rules:
	 * - street must match ignoring the case ;
	 * - city must match.
	 */
	@Override
	public boolean equals(Object anotherObject) {
		boolean result = true;
		
		// The same instance is equal without any checks.
		if(anotherObject != this){
			// A null argument casts fine but then fails on getStreet, and a foreign type fails the
			// cast. Both fall back to Object.equals, which returns false here.
			try { 
				Address address = (Address) anotherObject;
				
				boolean streetIsEqual = false;
				// Streets match ignoring case and surrounding whitespace, so "Main St" equals "
				// main st ". A null or empty street on either side never matches.
				if( this.street != null &&
						!this.street.equals("") &&
						address.getStreet() != null &&
						!address.getStreet().equals("") ){
					streetIsEqual = this.street.trim().toLowerCase().
						equals(address.getStreet().trim().toLowerCase());
				}
					
				boolean cityIsEqual = false;
				if( this.city != null && 
						address.getCity() != null){
					cityIsEqual = this.city.equals(address.getCity());
				}
				
				// Both street and city must match; comments and location are ignored. Two
				// street-less addresses are equal only as the same instance.
				result = streetIsEqual && cityIsEqual;
			} catch(Exception e){
				result = super.equals(anotherObject);
			}
		}
		
		return result;
	}

	/**
	 * {@inheritDoc}
	 * Based on the street only, compared as in equals (trimmed, ignoring case).
	 */
	@Override
	public int hashCode() {
		return this.street != null ? this.street.trim().toLowerCase().hashCode() : 0;
	}

	/**
	 * @return the city
	 */
	public City getCity() {
		return city;
	}

	/**
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @return the location
	 */
	public LocationScope getLocation() {
		return location;
	}

	/**
	 * @return the street
	 */
	public String getStreet() {
		return street;
	}

	/**
	 * @param aCity the city to set
	 */
	public void setCity(City aCity) {
		this.city = aCity;
	}

	/**
	 * @param someComments the comments to set
	 */
	public void setComments(String someComments) {
		this.comments = someComments;
	}

	/**
	 * @param aLocation the location to set
	 */
	public void setLocation(LocationScope aLocation) {
		this.location = aLocation;
	}

	/**
	 * @param aStreet the street to set
	 */
	public void setStreet(String aStreet) {
		this.street = aStreet;
	}
	
	/**
	 * {@inheritDoc}This implementation returns a string with the
	 * street and city attribute values if it's possible.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		if(this.street != null && !this.street.equals("") ){
			buffer.append(this.street);
		}
		
		// With no street the result starts with " - ", e.g. " - 12345 Springfield".
		if(this.city != null){
			buffer.append(" - ");
			buffer.append(this.city.toString());
		}
		
		// Falls back to Object.toString when neither street nor city is set.
		return buffer.length() != 0 ? buffer.toString() : super.toString();
	}

}
