/*
 * Holds one numeric measurement of a body part for a person, with its unit. Cloning deep-copies
 * the body part and the person but sets the same unit reference on the copy. Merging runs the
 * parent merge first, then overwrites each field only when the incoming measure has it set.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.assessment.BodyPart;
import com.soldatro.core.domain.model.profiling.Person;

/**
 * Measure of a body part of a person.
 */
@JsonTypeName("BodyMeasure")
public class BodyMeasure extends MeasureValue {
	private static final long serialVersionUID = 1L;
	private BodyPart bodyPart;
	private Person person;
	private MeasureUnit unit;
	private Double value;

	/**
	 * Create an empty body measure.
	 */
	public BodyMeasure( ) {}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		BodyMeasure clone = (BodyMeasure) super.clone();
		clone.setUnit(getUnit());
		if (getBodyPart() != null) {
			// Body part and person are cloned so that edits on the copy do not reach the
			// original's objects; when either is null it is left as the parent clone produced it.
			clone.setBodyPart((BodyPart) getBodyPart().clone());
		}
		if (getPerson() != null) {
			clone.setPerson((Person) getPerson().clone());
		}
		return clone;
	}

	public BodyPart getBodyPart( ) {
		return bodyPart;
	}

	public Person getPerson( ) {
		return person;
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#getUnit()
	 */
	@Override
	public MeasureUnit getUnit( ) {
		return unit;
	}

	public Double getValue( ) {
		return value;
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#merge(com.soldatro.core.domain.model.monitoring.measure.MeasureValue)
	 */
	@JsonIgnore
	@Override
	public void merge( MeasureValue measureValue ) {
		super.merge(measureValue);
		try {
			// A measure of another type throws ClassCastException, which the catch swallows, so
			// only the parent merge applies. Null input passes the cast and is skipped by the null
			// check. Merged body part and person are taken by reference, unlike in clone.
			BodyMeasure bodyMeasure = (BodyMeasure) measureValue;
			if (bodyMeasure != null) {
				if (bodyMeasure.getUnit() != null) {
					setUnit(bodyMeasure.getUnit());
				}
				if (bodyMeasure.getBodyPart() != null) {
					setBodyPart(bodyMeasure.getBodyPart());
				}
				if (bodyMeasure.getPerson() != null) {
					setPerson(bodyMeasure.getPerson());
				}
				if (bodyMeasure.getValue() != null) {
					setValue(bodyMeasure.getValue());
				}
			}
		} catch ( Exception e ) { // Ignore merging problem.
		}
	}

	public void setBodyPart( BodyPart bodyPart ) {
		this.bodyPart = bodyPart;
	}

	public void setPerson( Person person ) {
		this.person = person;
	}

	public void setUnit( MeasureUnit unit ) {
		this.unit = unit;
	}

	public void setValue( Double value ) {
		this.value = value;
	}

}
