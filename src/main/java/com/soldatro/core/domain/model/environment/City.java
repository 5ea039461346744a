package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonTypeName(value = "City")
public class City implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	
	private Department department;
	
	private String name;
	
	private String postalCode;
	
	private LocationScope zone;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// Zone and department are deep-copied. Name and postal code are immutable strings shared
		// with the original.
		City myClone = (City) super.clone();
		if(this.getZone() != null){
			myClone.setZone((LocationScope) this.getZone().clone());
		}
		if(this.getDepartment() != null){
			myClone.setDepartment((Department) this.getDepartment().clone());
		}
		return myClone;
	}

	/**
	 * {@inheritDoc}
	 * Two instances will be considered as equal if either their names
	 * or their postal codes match, ignoring the case.
	 */
	@Override
	public boolean equals(Object anotherObject) {
		boolean result = true;
		
		// The same instance is equal without any checks.
		if(anotherObject != this){
			// A null argument fails on getName after the cast, and a foreign type fails the cast.
			// Both fall back to Object.equals, which returns false here.
			try { 
				City city = (City) anotherObject;
				
				boolean nameIsEqual = false;
				// Names match ignoring case and surrounding whitespace, so "Springfield" equals "
				// springfield ". A null or empty value on either side never matches.
				if( this.getName() != null &&
						!this.getName().equals("") &&
						city.getName() != null &&
						!city.getName().equals("") ){
					
					nameIsEqual = this.getName().
							trim().
							toLowerCase().equals(
									city.getName().trim().toLowerCase());
				}
				
				boolean postalCodeIsEqual = false;
				if( this.getPostalCode() != null &&
						!this.getPostalCode().equals("") &&
						city.getPostalCode() != null &&
						!city.getPostalCode().equals("") ){
					postalCodeIsEqual = this.getPostalCode().
							trim().
							toLowerCase().
							equals(city.getPostalCode().trim().toLowerCase());
				}
				
				// Either match suffices. The same postal code with different names is equal, and
				// department and zone are ignored.
				result = nameIsEqual || postalCodeIsEqual;
			} catch(Exception e){
				result = super.equals(anotherObject);
			}
		}
		
		return result;
	}

	/**
	 * {@inheritDoc}
	 * Equality may rest on either the name or the postal code alone, so no
	 * field can take part in the hash; all instances share one hash value.
	 */
	@Override
	public int hashCode() {
		return City.class.getName().hashCode();
	}

	/**
	 * @return the department
	 */
	public Department getDepartment() {
		return department;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the postalCode
	 */
	public String getPostalCode() {
		return postalCode;
	}

	/**
	 * @return the zone
	 */
	public LocationScope getZone() {
		return zone;
	}

	/**
	 * @param aDepartment the department to set
	 */
	public void setDepartment(Department aDepartment) {
		this.department = aDepartment;
	}

	/**
	 * @param aName the name to set
	 */
	public void setName(String aName) {
		this.name = aName;
	}

	/**
	 * @param aPostalCode the postalCode to set
	 */
	public void setPostalCode(String aPostalCode) {
		this.postalCode = aPostalCode;
	}

	/**
	 * @param aZone the zone to set
	 */
	public void setZone(LocationScope aZone) {
		this.zone = aZone;
	}

	/**
	 * {@inheritDoc}
	 * The string here returned has the format: postalcode name department.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		// Format is "postalCode name department", e.g. "12345 Springfield North". Without a postal
		// code the string starts with a space.
		if(this.postalCode != null && !this.postalCode.equals("") ){
			buffer.append(this.postalCode);
		}
		
		if(this.name != null && !this.name.equals("") ){
			buffer.append(" ");
			buffer.append(this.name);
		}
		
		if(this.department != null){
			buffer.append(" ");
			buffer.append(this.department.toString());
		}
		
		// Falls back to Object.toString when no part is set.
		return buffer.length() != 0 ? buffer.toString() : super.toString();
	}

}
