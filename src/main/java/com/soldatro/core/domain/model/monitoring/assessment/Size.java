package com.soldatro.core.domain.model.monitoring.assessment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Une mesure de la taille de la personne évaluée.
 */
@JsonTypeName("Size")
public class Size extends BodyPart {

	private static final long serialVersionUID = 1L;

	/**
	 * Cast only; BodyPart.clone already copies describe, so it is not shared.
	 */
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (Size) super.clone();
	}

}
