/*
 * A goal subtype that differs from HumanGoal only in its Jackson type name.
 */
package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value="SocialGoal")
public class SocialGoal extends HumanGoal {
	
	private static final long serialVersionUID = 1L;
	
	public SocialGoal() {
		super();
	}
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {		
		// The cast succeeds because Object.clone keeps the runtime class.
		SocialGoal clone = (SocialGoal) super.clone();
		return clone;
	}
}
