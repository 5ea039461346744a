/*
 * Session-specific subtype of Presentation that adds no fields; clone defers to Presentation's
 * copy and narrows the result, which TrainingSession.clone relies on when it copies its
 * presentation.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;

@JsonTypeName("TrainingSessionPresentation")
public class TrainingSessionPresentation extends Presentation {

	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (TrainingSessionPresentation) super.clone();
	}
}
