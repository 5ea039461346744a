/*
 * Models a training area: a resource with an Address location. clone copies the location on top of
 * Resource's copy of the presentation. equals requires both Resource equality and equal non-null
 * locations. hashCode is the inherited presentation-based one, which stays consistent with this
 * stricter equals.
 */
package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "TrainingArea")
public class TrainingArea extends Resource{
	
	
	private static final long serialVersionUID = 1L;
	
	private Address location;

	
	//---------------------------------------------------------------------------------
	/**
	 * annoted with com.fasterxml.jackson.annotation.JsonIgnore to 
	 * avoid it's visibility by JSON parser ... cause JSON parser is active only on
	 * getters-setters methods.
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		TrainingArea copie=(TrainingArea)super.clone();
		if(this.getLocation()!=null) copie.setLocation((Address)this.getLocation().clone());
		
		return copie;
	}
	
	
	@Override
    public boolean equals(Object obj) {
		
		boolean flag=true;
        if(obj == this)
        {
                return true;
        }
        else
        {
        	try {
        		//type casting
				TrainingArea apo=(TrainingArea)obj;
                
				// Both parts must hold: equal presentations, and both locations set and equal. For
				// example, the same presentation with a null location on either side gives false.
				// A plain Resource argument fails the cast, and the catch falls back to
				// Resource.equals, so it can compare equal from this side.
				boolean superEQ=super.equals(apo);
				boolean location_ckeq=false;
				
				
				if(this.getLocation()!=null && apo.getLocation()!=null) {
					location_ckeq=this.getLocation().equals(apo.getLocation());
				}
				 
				flag=superEQ && location_ckeq;
        	}
			catch(Exception ce) {
				flag=super.equals(obj);
			}
        }
        return flag;
    }
	
    //---------------------------------------------------------------------------------
	
	public Address getLocation() {
		return location;
	}
	
	//---------------------------------------------------------------------------------
	
	public void setLocation(Address location) {
		this.location = location;
	}
}
