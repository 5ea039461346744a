package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * 
 * Mesure du poids.
 * 
 *
 */

@JsonSubTypes({
	// JSON with type "LoadWeight" is read back as LoadWeight. Without a type property it becomes a
	// plain WeightMeasure.
	@JsonSubTypes.Type(name = "LoadWeight", value = LoadWeight.class) 
})

@JsonTypeInfo(
		defaultImpl = WeightMeasure.class, 
		use = JsonTypeInfo.Id.NAME, 
		include = JsonTypeInfo.As.PROPERTY, 
		property = "type")

//Permet aussi d'indiquer la sous-classe utilisée au moment de la désérialisation
@JsonTypeName(value = "WeightMeasure")

public class WeightMeasure extends MeasureValue implements Comparable<WeightMeasure> {

	private static final long serialVersionUID = 1L;

	private Double weightValue;
	private MeasureUnit unit; 
	
	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		// The copy keeps the same unit instance as this weight rather than a new one.
		WeightMeasure self = (WeightMeasure) super.clone();
		self.setUnit(this.getUnit());
		
		return self;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(WeightMeasure measure) {
		
		int compare = 0;
		
		try {
		
			// Only the numeric values are compared, so two equal values in different units compare
			// equal.
			compare = this.getWeightValue().compareTo(measure.getWeightValue());
		
		}
		catch (NullPointerException e) {
		
			// A null argument, or a null weight on either side, is reported as ClassCastException
			// rather than NullPointerException.
			throw new ClassCastException("Weight value must be defined !");
		}
		
		
		return compare;
	}
	
	/**
	 * Retourne l'unité de mesure du poid.
	 * 
	 * @return L'unité de mesure du poid.
	 */
	@Override
	public MeasureUnit getUnit() {
		return unit;
	}
	
	/**
	 * Retourne la valeur du poid.
	 * 
	 * @return La valeur du poid.
	 */
	public Double getWeightValue() {
		
		return weightValue;
	}
	
	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#merge(com.soldatro.core.domain.model.monitoring.measure.MeasureValue)
	 */
	@JsonIgnore
	@Override
	public void merge(MeasureValue measureValue) {
		
		// Base fields are merged first, even when the argument is not a WeightMeasure.
		super.merge(measureValue);
		try {
			
			// A measure of another type fails this cast and the exception is swallowed, so only
			// the base merge takes effect.
			WeightMeasure castedMeasure = (WeightMeasure) measureValue;
					
			if (castedMeasure != null) {
				
				// Null fields in the argument leave the current weight and unit untouched.
				if (castedMeasure.getWeightValue() != null)
					this.setWeightValue(castedMeasure.getWeightValue());
				
				if (castedMeasure.getUnit() != null)
					this.setUnit(castedMeasure.getUnit());
			}
			
		}
		catch (Exception e) {
			// Do nothing.
		}
		
	}
	
	/**
	 * Définie l'unité de mesure du poid.
	 * 
	 * @param unit L'unité à définir.
	 */
	public void setUnit(MeasureUnit unit) {
		this.unit = unit;
	}
	
	/**
	 * Définie la valeur du poid.
	 * 
	 * @param value Le poid à définir.
	 */
	public void setWeightValue(Double value) {
		
		this.weightValue = value;
	}
}
