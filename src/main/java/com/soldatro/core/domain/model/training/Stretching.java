/*
 * TrainingSessionStepKind subtype carrying no fields of its own, tagged "Stretching" for Jackson;
 * clone returns the superclass copy, whose runtime class stays Stretching.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("Stretching")
public class Stretching extends TrainingSessionStepKind {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the clone
	 * @throws CloneNotSupportedException
	 */
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		Stretching objet = (Stretching) super.clone();

		return objet;

	}
		
}
