package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * 
 * Mesure de la vélocité.
 *
 */

@JsonTypeName("Velocity")
public class Velocity extends MeasureValue {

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
		
		// The copy keeps the same unit instance as this velocity rather than a new one.
		Velocity self = (Velocity) super.clone();
		self.setUnit(this.getUnit());
		
		return self;
	}
	
	/**
	 * Retourne l'unité de mesure de la vélocité.
	 * 
	 * @return L'unité de mesure de la vélocité.
	 */
	@Override
	public MeasureUnit getUnit() {
		
		return unit;
	}
	
	/**
	 * Retourne la valeur de la vélocité.
	 * 
	 * @return La valeur de la vélocité.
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
		
		// Base fields are merged first, even when the argument is not a Velocity.
		super.merge(measureValue);
		try {
			
			// A measure of another type fails this cast and the exception is swallowed, so only
			// the base merge takes effect.
			Velocity castedMeasure = (Velocity) measureValue;
					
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
	 * Définie l'unité de mesure de la vélocité.
	 * 
	 * @param unit L'unité à définir.
	 */
	public void setUnit(MeasureUnit unit) {
		this.unit = unit;
	}
	
	/**
	 * Définie la valeur de la vélocité.
	 * 
	 * @param value La valeur à définir.
	 */
	public void setValue(Double value) {
		this.value = value;
	}
}
