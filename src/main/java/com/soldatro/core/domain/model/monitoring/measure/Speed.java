package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * 
 * Mesure de la vitesse.
 *
 */

@JsonTypeName("Speed")
public class Speed extends MeasureValue {

	private static final long serialVersionUID = 1L;

	private Double speedValue;
	
	private MeasureUnit unit; 
	
	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		// The copy keeps the same unit instance as this speed rather than a new one.
		Speed self = (Speed) super.clone();
		self.setUnit(this.getUnit());
		
		return self;
	}
	
	/**
	 * Retourne la valeur de la vitesse.
	 * 
	 * @return La valeur de la vitesse.
	 */
	public Double getSpeedValue() {
		
		return speedValue;
	}
	
	/**
	 * Retourne l'unité de mesure de la vitesse.
	 * 
	 * @return L'unité de mesure de la vitesse.
	 */
	@Override
	public MeasureUnit getUnit() {
		return unit;
	}
	
	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#merge(com.soldatro.core.domain.model.monitoring.measure.MeasureValue)
	 */
	@JsonIgnore
	@Override
	public void merge(MeasureValue measureValue) {
		
		// Base fields are merged first, even when the argument is not a Speed.
		super.merge(measureValue);
		
		try {
			
			// A measure of another type fails this cast and the exception is swallowed, so only
			// the base merge takes effect.
			Speed castedMeasure = (Speed) measureValue;
					
			if (castedMeasure != null) {
				
				// Null fields in the argument leave the current speed and unit untouched.
				if (castedMeasure.getSpeedValue() != null)
					this.setSpeedValue(castedMeasure.getSpeedValue());

				if (castedMeasure.getUnit() != null)
					this.setUnit(castedMeasure.getUnit());
			}
			
		}
		catch (Exception e) {
			// Do nothing.
		}
	}

	/**
	 * Définie la valeur de la vitesse.
	 * 
	 * @param value La valeur à définir.
	 */
	public void setSpeedValue(Double value) {
		this.speedValue = value;
	}
	
	/**
	 * Définie l'unité de mesure de la vitesse.
	 * 
	 * @param unit L'unité à définir.
	 */
	public void setUnit(MeasureUnit unit) {
		this.unit = unit;
	}

}
