package com.soldatro.core.domain.model.reporting;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.profiling.Person;

/**
 * 
 * A vote given by a practicer.
 *
 * 
 */
@JsonTypeName("PracticerLoveQuote")
public class PracticerLoveQuote extends LoveQuote {

	private static final long serialVersionUID = 1L;
	
	
	private Person practicer;
	
	/**
	 * This value may be null, and no range is enforced here.
	 */
	private Float value;
	
	/**
	 * Standard clone() implementation
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {

		// super.clone() ends in Object.clone(), which keeps the runtime class, so this cast holds.
		// Only the practicer is cloned, and the Float value is shared.
		PracticerLoveQuote copy = (PracticerLoveQuote) super.clone();
		
		if (this.getPracticer() != null) {
			copy.setPracticer((Person) this.getPracticer().clone());
		} 
		
		return copy;
		
	}


	/**
	 * @return the practicer
	 */
	public Person getPracticer() {
		return practicer;
	}


	/**
	 * @return the value
	 */
	public Float getValue() {
		return value;
	}


	/**
	 * @param practicer the practicer to set
	 */
	public void setPracticer(Person practicer) {
		this.practicer = practicer;
	}


	/**
	 * @param value the value to set
	 */
	public void setValue(Float value) {
		this.value = value;
	}
	
	
	
}
