/*
 * Describes a geographic scope: an origin latitude and longitude, a country code, a radius and a
 * distance unit. Equality and hashCode use only latitude, longitude and unit, so two scopes that
 * differ only in country or radius are equal. clone is shallow.
 */
package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Arrays;

@JsonTypeName("LocationScope")
public class LocationScope implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;
	//---------------------------------------------------------------------------------
	
	
	private Double originalLocationLatitude;
	private Double originalLocationLongitude;

	private String country3166IsoCode;
	
	private Double scopeRadius;

	private DistanceUnit unit;
	
	//---------------------------------------------------------------------------------
	
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// super.clone already copies every field, so setUnit reassigns the same reference.
		LocationScope copie=(LocationScope)super.clone();
		copie.setUnit(this.getUnit());
		return copie;
	}
	
	
	@Override
    public boolean equals(Object obj) {
		
		// The same object is equal at once. Any exception during the comparison falls back to
		// Object.equals, which is identity and here always false: a null or non-LocationScope
		// argument, or a null latitude or longitude on this instance.
		boolean flag=true;
        if(obj == this)
        {
                return true;
        }
        else
        {
        	try {
        		//type casting
				LocationScope apo=(LocationScope)obj;
                
				// Units match only when both are non-null and equal. Two scopes with the same
				// coordinates and both units null are therefore not equal unless they are the same
				// object.
				boolean unit_ckeq=false;
				if(this.getUnit()!=null && apo.getUnit()!=null) unit_ckeq=this.getUnit().equals(apo.getUnit());
				
				
				boolean location_ckeq=(
						this.getOriginalLocationLatitude().equals(apo.getOriginalLocationLatitude())
						&&
						this.getOriginalLocationLongitude().equals(apo.getOriginalLocationLongitude())
						);
				
				flag=location_ckeq && unit_ckeq;
        	}
			catch(Exception ce) {
				flag=super.equals(obj);
			}
        }
        return flag;
    }
	
	
	@Override
	public int hashCode() {
		// The hash uses the same three fields as equals, so equal scopes hash alike. Country and
		// radius are left out to match.
		return Arrays.hashCode(new Object[] {originalLocationLatitude, originalLocationLongitude, unit});
	}
	
	
	
	public String getCountry3166IsoCode() {
		return country3166IsoCode;
	}
	


	public Double getOriginalLocationLatitude() {
		return originalLocationLatitude;
	}
	
	public Double getOriginalLocationLongitude() {
		return originalLocationLongitude;
	}
	


	public Double getScopeRadius() {
		return scopeRadius;
	}


	public DistanceUnit getUnit() {
		return unit;
	}

	

	
	public void setCountry3166IsoCode(String country3166IsoCode) {
		this.country3166IsoCode = country3166IsoCode;
	}

	
	
	public void setOriginalLocationLatitude(Double originalLocationLatitude) {
		this.originalLocationLatitude = originalLocationLatitude;
	}

	
	
	public void setOriginalLocationLongitude(Double originalLocationLongitude) {
		this.originalLocationLongitude = originalLocationLongitude;
	}



	public void setScopeRadius(Double scopeRadius) {
		this.scopeRadius = scopeRadius;
	}
	
	public void setUnit(DistanceUnit unit) {
		this.unit = unit;
	}

}
