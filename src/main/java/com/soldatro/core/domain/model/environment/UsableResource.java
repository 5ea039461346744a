/*
 * Pairs a resource with the window in which it may be used, given by a start and an end Date,
 * serialized under the type name "UsableResource". clone copies the resource through its own
 * clone, so a subtype's override also runs. The two dates are not checked for nulls or order.
 */
package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonTypeName(value = "UsableResource")
public class UsableResource implements Serializable, Cloneable{
	
	private static final long serialVersionUID = 1L;
	//---------------------------------------------------------------------------------
	
	private Resource resource;
	
	private java.util.Date usableFrom;
	
	private java.util.Date usableTo;
	
	//---------------------------------------------------------------------------------
	
	/**
	 * annoted with com.fasterxml.jackson.annotation.JsonIgnore to 
	 * avoid it's visibility by JSON parser... cause JSON parser is active only on
	 * getters-setters methods.
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		// super.clone copies the date fields by reference. java.util.Date is mutable, so changing
		// a date on the copy also changes it on the original.
		UsableResource copie=(UsableResource)super.clone();

		// The clone call dispatches on the runtime type. A TrainingArea, for example, also copies
		// its location here.
		if(this.getResource()!=null) copie.setResource((Resource)this.getResource().clone());
				
		return copie;
	}
	
	//---------------------------------------------------------------------------------
	public Resource getResource() {
		return resource;
	}
	
	//---------------------------------------------------------------------------------
	
	public java.util.Date getUsableFrom() {
		return usableFrom;
	}
	
	//---------------------------------------------------------------------------------
	
	public java.util.Date getUsableTo() {
		return usableTo;
	}
	
	//---------------------------------------------------------------------------------
	
	public void setResource(Resource resource) {
		this.resource = resource;
	}
	//---------------------------------------------------------------------------------
	public void setUsableFrom(java.util.Date usableFrom) {
		this.usableFrom = usableFrom;
	}
	//---------------------------------------------------------------------------------
	public void setUsableTo(java.util.Date usableTo) {
		this.usableTo = usableTo;
	}
}
