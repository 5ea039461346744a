/*
 * A goal subtype that adds nothing to HumanGoal except its Jackson type name and a clone typed as
 * PhysicalGoal.
 */
package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value="PhysicalGoal")
public class PhysicalGoal extends HumanGoal {
	
	/**
	 * Default serial uid
	 */
	private static final long serialVersionUID = 1L;

	
	
	
	/**
	 * Default Constructor
	 */
	public PhysicalGoal(){
		super();
		
	}
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {		
		PhysicalGoal clone = (PhysicalGoal) super.clone();
		return clone;
	}

}
