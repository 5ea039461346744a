/*
 * Describes one response a request proposes: its label, unit, the kind of measure value to
 * collect, and flags for difficulty support and for a value already chosen. setValueKindToGet
 * keeps the unit in step with the value's own unit, and enhance fills this template from a
 * practicer's actual answer.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonTypeName("MeasureResponseModel")
public class MeasureResponseModel implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String responseLabel;
	private MeasureUnit unit;
	private MeasureValue valueKindToGet;
	/**
	 * Both flags start as FALSE rather than null.
	 */
	private Boolean supportedDifficultyResponse =  Boolean.FALSE;
	
	private Boolean previousBeneficiaryChoice = Boolean.FALSE;
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		final MeasureResponseModel measureResponseModel = (MeasureResponseModel)super.clone();
		
		// The unit reference is shared; the value kind is cloned, and going through its setter
		// resets the copy's unit from the cloned value when that value reports one.
		measureResponseModel.setUnit(getUnit());
		
		if(getValueKindToGet() != null) {
			measureResponseModel.setValueKindToGet((MeasureValue)getValueKindToGet().clone());
		}
		
		return measureResponseModel;
	}
	
	@JsonIgnore
	public void enhance(MeasureResponse enhanceResponse) {
		if(enhanceResponse != null) {
			if(enhanceResponse.getPracticerResponseLabel() != null && 
					! enhanceResponse.getPracticerResponseLabel().equals("")) {
				setResponseLabel(enhanceResponse.getPracticerResponseLabel());
			}
			
			if(enhanceResponse.getUnit() != null) {
				setUnit(enhanceResponse.getUnit());
			}
			
			if(enhanceResponse.getValue() != null) {
				setValueKindToGet(enhanceResponse.getValue());
				setPreviousBeneficiaryChoice(Boolean.TRUE);
			}
			
		}
	}

	public String getResponseLabel() {
		return responseLabel;
	}

	public MeasureUnit getUnit() {
		return unit;
	}

	public MeasureValue getValueKindToGet() {
		return valueKindToGet;
	}

	public Boolean isPreviousBeneficiaryChoice() {
		return previousBeneficiaryChoice;
	}

	public Boolean isSupportedDifficultyResponse() {
		return supportedDifficultyResponse;
	}

	public void setPreviousBeneficiaryChoice(Boolean previousBeneficiaryChoice) {
		this.previousBeneficiaryChoice = previousBeneficiaryChoice;
	}

	public void setResponseLabel(String responseLabel) {
		this.responseLabel = responseLabel;
	}

	public void setSupportedDifficultyResponse(
			Boolean supportedDifficultyResponse) {
		this.supportedDifficultyResponse = supportedDifficultyResponse;
	}

	public void setUnit(MeasureUnit unit) {
		this.unit = unit;
	}

	public void setValueKindToGet(MeasureValue valueKindToGet) {
		this.valueKindToGet = valueKindToGet;
		// A null value, or one without a unit, leaves the current unit as it is.
		if(this.valueKindToGet != null) {
			if(this.valueKindToGet.getUnit() != null) {
				setUnit(this.valueKindToGet.getUnit());
			}
		}
	}			
}
