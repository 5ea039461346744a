/*
 * Physical feeling preset to level 0. It is the base for discomfort measures such as NauseaMeasure
 * and PalenessMeasure, which get that level through this constructor.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Jackson reads the "type" property to choose one of these named subclasses and falls back to
 * PoorFitness itself when the property is missing.
 */
@JsonSubTypes({
	@JsonSubTypes.Type(value = BreathlessnessMeasure.class, name="BreathlessnessMeasure"), 
	@JsonSubTypes.Type(value = DizzinessSensationMeasure.class, name="DizzinessSensationMeasure"), 
	@JsonSubTypes.Type(value = NauseaMeasure.class, name="NauseaMeasure"), 
	@JsonSubTypes.Type(value = PalenessMeasure.class, name="PalenessMeasure"), 
	@JsonSubTypes.Type(value = TiredMeasure.class, name="TiredMeasure") })
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = PoorFitness.class)
@JsonTypeName(value = "PoorFitness")
public class PoorFitness extends PhysicalFeeling {
	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	public PoorFitness() {
		super();
		GenericLevel gl= new GenericLevel();
		gl.setLevelAuthorizedValues(new Integer[]{0});
		gl.setValue(0);
		setLevel(gl);
	}

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// The level is cloned in PhysicalFeeling.clone, so nothing more needs copying here.
		PoorFitness pf = (PoorFitness) super.clone();
		return pf;
	}	
	
}
