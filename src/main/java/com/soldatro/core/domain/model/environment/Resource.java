/*
 * Base type for things a training can use, each with a presentation. A "type" property in JSON
 * selects Equipment or TrainingArea, and a missing or unknown type falls back to Resource. clone
 * copies the presentation. Equality compares presentations when both are set and is otherwise
 * identity, and hashCode matches that rule.
 */
package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;

import java.io.Serializable;

@JsonTypeName("Resource")
@JsonTypeInfo(defaultImpl=Resource.class,
			use=JsonTypeInfo.Id.NAME,
			include=JsonTypeInfo.As.PROPERTY,
			property="type")

@JsonSubTypes(
		{
			// The name given here is the exact value the type property must carry for Equipment.
			@JsonSubTypes.Type(value=Equipment.class,name="Equiment"),
			@JsonSubTypes.Type(value=TrainingArea.class,name="TrainingArea")
		})
public class Resource implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;
	//---------------------------------------------------------------------------------
	
	/**
	 * Describe that give a Label, it makes it quite readable.
	 */
	private Presentation describe;

	//---------------------------------------------------------------------------------
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		Resource copie=(Resource)super.clone();
		if(this.getDescribe()!=null) copie.setDescribe((Presentation)this.getDescribe().clone());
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
				Resource apo=(Resource)obj;
                
                // The result is the presentations' equals only when both are set. A null
                // presentation on either side, a non-Resource argument (ClassCastException) or a
                // null argument (NullPointerException) falls through to Object identity, which is
                // false at this point.
                if(apo.getDescribe()!=null && this.getDescribe()!=null) {
                	return apo.getDescribe().equals(this.getDescribe());
                }
			}
			catch(Exception ce) {
			}
        	flag=super.equals(obj);
        }
        return flag;
    }
	
	@Override
	public int hashCode() {
		// Consistent with equals: presentation-based when set, identity otherwise.
		if(this.getDescribe()!=null) return this.getDescribe().hashCode();
		return System.identityHashCode(this);
	}
	
	
	
	
	
	//---------------------------------------------------------------------------------
	
	public Presentation getDescribe() {
		return describe;
	}
	

	public void setDescribe(Presentation describe) {
		this.describe = describe;
	}

}
