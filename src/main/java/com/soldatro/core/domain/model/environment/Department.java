package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonTypeName(value = "Department")
public class Department implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	
	private String code;
	
	private String country;
	
	private LocationScope coverage;
	
	private String name;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// Only coverage is deep-copied; the string fields are immutable and shared.
		Department myClone = (Department) super.clone();
		if(this.getCoverage() != null){
			myClone.setCoverage((LocationScope) this.getCoverage().clone());
		}
		return myClone;
	}

	/**
	 * {@inheritDoc}
	 * The instance will be considered as equal if its attributes are equal regarding the following rules
	 * (each rule only applies when both values are defined, ignoring the case):
	 * - name matches;
	 * - code matches;
	 * - country matches.
	 */
	@Override
	public boolean equals(Object anotherObject) {
		boolean result = true;
		
		// The same instance is equal without any checks.
		if(anotherObject != this){
			try { 
				Department department = (Department) anotherObject;
				
				// Each attribute counts only when set on both sides, ignoring case; a null on
				// either side counts as a match. So {name "A"} equals {code "X"}, and two all-null
				// departments are equal. Empty strings are compared as values.
				boolean nameIsEqual = department.getName() != null && this.getName() != null ? department.getName().equalsIgnoreCase(this.getName()) : true;
				boolean codeIsEqual = department.getCode() != null && this.getCode() != null ? department.getCode().equalsIgnoreCase(this.getCode()) : true;
				boolean countryIsEqual = department.getCountry() != null && this.getCountry() != null ? department.getCountry().equalsIgnoreCase(this.getCountry()) : true;
				
				// Coverage is not part of equality.
				result = nameIsEqual && codeIsEqual && countryIsEqual;
			} catch(Exception e){
				// A null argument fails on getName after the cast, and a foreign type fails the
				// cast. Both give Object.equals, false here.
				result = super.equals(anotherObject);
			}
		}
		
		return result;
	}

	/**
	 * {@inheritDoc}
	 * In equals an undefined attribute matches any value, so no attribute can contribute to the hash
	 * without breaking consistency with equals; all departments share the same hash code.
	 */
	@Override
	public int hashCode() {
		return Department.class.getName().hashCode();
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @return the coverage
	 */
	public LocationScope getCoverage() {
		return coverage;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param aCode the code to set
	 */
	public void setCode(String aCode) {
		this.code = aCode;
	}

	/**
	 * @param aCountry the country to set
	 */
	public void setCountry(String aCountry) {
		this.country = aCountry;
	}

	/**
	 * @param aCoverage the coverage to set
	 */
	public void setCoverage(LocationScope aCoverage) {
		this.coverage = aCoverage;
	}

	/**
	 * @param aName the name to set
	 */
	public void setName(String aName) {
		this.name = aName;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		// Code and coverage are not printed. Falls back to Object.toString when neither name nor
		// country is set.
		if(this.name != null && !this.name.equals("") ){
			buffer.append(this.name);
		}
		
		if(this.country != null && !this.country.equals("") ){
			buffer.append(" ");
			buffer.append(this.country);
		}
		
		return buffer.length() != 0 ? buffer.toString() : super.toString();
	}

}
