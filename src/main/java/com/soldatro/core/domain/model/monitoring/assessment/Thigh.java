package com.soldatro.core.domain.model.monitoring.assessment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Indique une mesure associée à la cuisse de la personne mesurée. 
 */
@JsonTypeName("Thigh")
public class Thigh extends BodyPart {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Cast only; BodyPart.clone already copies describe, so the clone does not share it.
	 */
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (Thigh) super.clone();
	}
}
