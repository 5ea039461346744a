/*
 * Base measure holding a theme and a measure date, from which the measure subclasses listed for
 * JSON inherit. Jackson reads the "type" property to pick the named subclass and falls back to
 * this class when the property is absent. Subclasses override clone and merge and call these
 * versions first, so the theme and date are handled here before their own fields. Subclasses that
 * carry a unit override getUnit.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.ICompleteness;
import com.soldatro.core.util.TimeConverter;

import java.io.Serializable;
import java.util.Date;

/**
 * MeasureValue models the identity behavior of any kind of measure.
 */
@JsonSubTypes({
@JsonSubTypes.Type(value = BodyMeasure.class, name="BodyMeasure"), 
@JsonSubTypes.Type(value = ExerciseDurationMeasure.class, name="ExerciseDurationMeasure"), 
@JsonSubTypes.Type(value = HeartRate.class, name="HeartRate"), 
@JsonSubTypes.Type(value = PhysicalFeeling.class, name="PhysicalFeeling"), 
@JsonSubTypes.Type(value = PowerMeasure.class, name="PowerMeasure"), 
@JsonSubTypes.Type(value = ExerciseRepeatDebriefing.class, name="ExerciseRepeatDebriefing"), 
@JsonSubTypes.Type(value = QuantityOfSupportedExercise.class, name="QuantityOfSupportedExercise"), 
@JsonSubTypes.Type(value = QuantityOfSupportedSeries.class, name="QuantityOfSupportedSeries"), 
@JsonSubTypes.Type(value = SimpleMeasure.class, name="SimpleMeasure"), 
@JsonSubTypes.Type(value = SizeMeasure.class, name="SizeMeasure"), 
@JsonSubTypes.Type(value = Speed.class, name="Speed"), 
@JsonSubTypes.Type(value = Velocity.class, name="Velocity"), 
@JsonSubTypes.Type(value = WeightMeasure.class, name="WeightMeasure"), 
@JsonSubTypes.Type(value = SimpleQuantityMeasure.class, name="SimpleQuantityMeasure"), 
@JsonSubTypes.Type(value = FlexibilityMeasure.class, name="FlexibilityMeasure")})
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = MeasureValue.class)
@JsonTypeName(value = "MeasureValue")
public class MeasureValue implements ICompleteness,Serializable,Cloneable{

	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;

	private MeasureTheme theme;

	private Date measureDate;
	
	// Stamps each new instance with TimeConverter.getNow(). Jackson also calls this constructor,
	// so a document without measureDate keeps that stamp rather than null.
	public MeasureValue(){
		setMeasureDate(TimeConverter.getNow());
	}
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies fields shallowly, so the clone shares the same mutable Date instance
		// with this one; only the theme is replaced with its own clone.
		MeasureValue mv =(MeasureValue) super.clone();
		if(getTheme()!=null)
			{
			mv.setTheme((MeasureTheme) getTheme().clone());
			}		
		return mv;
	}

	/**
	 * Two measure values are equal when their themes are equal; a missing
	 * theme on either side counts as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj==this)
			return true;
		
		// For null or a non-MeasureValue, Object.equals is an identity check that already failed
		// above, so this returns false. Instances of different subclasses can still be equal, e.g.
		// a PowerMeasure and a SimpleMeasure with equal themes.
		if(obj==null || (!MeasureValue.class.isAssignableFrom(obj.getClass())))
			return super.equals(obj);
		
		MeasureValue mv =(MeasureValue) obj;
		// A null theme on either side makes the pair equal, whatever the other theme or either
		// date is.
		if(mv.getTheme()==null || getTheme()==null)
			return true;
		
		return mv.getTheme().equals(getTheme());
		
	}

	public Date getMeasureDate() {
		return measureDate;
	}

	public MeasureTheme getTheme() {
		return theme;
	}

	/**
	 * Retrieve the unit of the measure.
	 * @return The unit value. Default value is null.
	 */
	public MeasureUnit getUnit() {
		return null;
	}

	@JsonIgnore
	@Override
	public boolean isComplete() {
		return getMeasureDate() != null;
	}

	@JsonIgnore
	public void merge(MeasureValue value) {
		if(value==null)
			return;
		
		// Only non-null fields of the incoming value overwrite. For example, merging a value that
		// has a date and no theme replaces the date and keeps this theme.
		if(value.getMeasureDate()!=null)
			setMeasureDate(value.getMeasureDate());
		if(value.getTheme()!=null)
			setTheme(value.getTheme());
	}
	
	public void setMeasureDate(Date measureDate) {
		this.measureDate = measureDate;
	}

	public void setTheme(MeasureTheme theme) {
		this.theme = theme;
	}

}
