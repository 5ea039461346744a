/*
 * Pairs a body measure with a presentation that describes the request to submit it, and supports
 * serialization and deep cloning.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;

import java.io.Serializable;

/**
 * Request to submit a body measure.
 * 
 */
@JsonTypeName("BodyMeasureRequest")
public class BodyMeasureRequest implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private BodyMeasure practicerMeasure;
	private Presentation requestToSubmit;

	/**
	 * Create a body measure request.
	 */
	public BodyMeasureRequest( ) {}

	/**
	 * @see java.lang.Object#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		// Object's clone copies both references; each non-null one is then replaced by its own
		// clone, so the copy does not share these objects with the original, while null fields
		// stay null.
		BodyMeasureRequest clone = (BodyMeasureRequest) super.clone();
		if (getRequestToSubmit() != null) {
			clone.setRequestToSubmit((Presentation) getRequestToSubmit().clone());
		}
		if (getPracticerMeasure() != null) {
			clone.setPracticerMeasure((BodyMeasure) getPracticerMeasure().clone());
		}
		return clone;
	}

	public BodyMeasure getPracticerMeasure( ) {
		return practicerMeasure;
	}

	public Presentation getRequestToSubmit( ) {
		return requestToSubmit;
	}

	public void setPracticerMeasure( BodyMeasure practicerMeasure ) {
		this.practicerMeasure = practicerMeasure;
	}

	public void setRequestToSubmit( Presentation requestToSubmit ) {
		this.requestToSubmit = requestToSubmit;
	}

}
