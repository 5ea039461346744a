/*
 * Holds one tax rate: a category from TYPE, a country code, a label and a percentage. The
 * percentage must not be negative. Both the four-argument constructor and setPercentage enforce
 * that rule, because the constructor assigns every field through its setter. clone copies all
 * fields shallowly through Object.clone, which is enough since the fields hold an enum, Strings
 * and a Double.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonTypeName("Tax")
public class Tax implements Serializable, Cloneable {
	
	public static enum TYPE {
		GENERAL_SALE, SELECTIVE_SALE, PROPERTY, LICENSE_AND_OTHER_FEE, 
		
		CORPORATE_INCOME, INDIVIDUAL_INCOME
	}
	
	private static final long serialVersionUID = 1L;
	
	private TYPE category;
	
	private String countryISOCode;
	
	private String label;
	
	private Double percentage;

	public Tax()
	{}
	
	/**
	 * Going through setPercentage means a bad percentage throws IllegalArgumentException here too.
	 * For example, -5.0 fails and no Tax is returned.
	 */
	public Tax(String label, Double percentage, String countryISOCode, TYPE category)
	{
		setLabel(label);
		setPercentage(percentage);
		setCountryISOCode(countryISOCode);
		setCategory(category);
	}
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		
		Tax cloned = (Tax) super.clone();
		
		cloned.setCategory(getCategory());
		
		return cloned;
	}

	public TYPE getCategory() {
		return category;
	}

	public String getCountryISOCode() {
		return countryISOCode;
	}

	public String getLabel() {
		return label;
	}

	public Double getPercentage() {
		return percentage;
	}

	public void setCategory(TYPE category) {
		this.category = category;
	}

	public void setCountryISOCode(String countryISOCode) {
		this.countryISOCode = countryISOCode;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * A null percentage skips the check and is stored. The raw-bits test also catches -0.0, whose
	 * bit pattern is negative as a long, so -0.0 is rejected while 0.0 is accepted.
	 */
	public void setPercentage(Double percentage) throws IllegalArgumentException {
		
		// Rejects any value with the sign bit set
		if(percentage != null)
			if(Double.doubleToRawLongBits(percentage) < 0)
				throw new IllegalArgumentException("Only positive percentage value "
						+ "is supported like tax !");
		
		this.percentage = percentage;
	}
}
