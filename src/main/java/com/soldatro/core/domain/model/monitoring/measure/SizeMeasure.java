package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * 
 * Mesure de la taille.
 *
 */

@JsonTypeName("SizeMeasure")
public class SizeMeasure extends MeasureValue {

	private static final long serialVersionUID = 1L;
	
	private Double value;
	private MeasureUnit unit; 

	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		// The copy keeps the same unit instance as this measure rather than a new one.
		SizeMeasure self = (SizeMeasure) super.clone();
		self.setUnit(this.getUnit());
		
		return self;
	}
	
	/**
	 * Retourne l'unité de mesure de la mesure.
	 * 
	 * @return L'unité de mesure de la mesure.
	 */
	@Override
	public MeasureUnit getUnit() {
		
		return unit;
	}

	/**
	 * Retourne la valeur de la mesure.
	 * 
	 * @return La valeur de la mesure.
	 */
	public Double getValue() {
		return value;
	}

	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#merge(com.soldatro.core.domain.model.monitoring.measure.MeasureValue)
	 */
	@JsonIgnore
	@Override
	public void merge(MeasureValue measureValue) {

		// Base fields are merged first, even when the argument is not a SizeMeasure.
		super.merge(measureValue);
		try {

			// A measure of another type fails this cast and the exception is swallowed, so only
			// the base merge takes effect.
			SizeMeasure castedMeasure = (SizeMeasure) measureValue;

			if (castedMeasure != null) {

				// Null fields in the argument leave the current value and unit untouched.
				if (castedMeasure.getValue() != null)
					this.setValue(castedMeasure.getValue());

				if (castedMeasure.getUnit() != null)
					setUnit(castedMeasure.getUnit());
			}

		}
		catch (Exception e) {
			// Do nothing.
		}
	}
	
	/**
	 * Définie l'unité de mesure de la mesure.
	 * 
	 * @param unit L'unité à définir.
	 */
	public void setUnit(MeasureUnit unit) {
		this.unit = unit;
	}

	/**
	 * Définie la valeur de la mesure.
	 * 
	 * @param value La valeur à définir.
	 */
	public void setValue(Double value) {
		this.value = value;
	}
}
