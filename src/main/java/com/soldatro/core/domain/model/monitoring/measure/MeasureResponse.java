/*
 * Holds a practicer's answer to a measure request: the chosen response label, an optional
 * difficulty answer, the unit and the measured value. isComplete decides whether the answer is
 * fully filled in, and merge overlays another answer's set parts onto this one, merging measured
 * values rather than replacing them when both exist.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.ICompleteness;

import java.io.Serializable;

@JsonTypeName("MeasureResponse")
public class MeasureResponse implements ICompleteness, Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private ExerciseDifficulty difficultyAnswer;
	private String practicerResponseLabel;
	private Boolean supportedDifficultyResponse;
	private MeasureUnit unit;
	private MeasureValue value;
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Difficulty answer and value are cloned; the label, flag and unit stay shared with the
		// original.
		MeasureResponse responseClone = (MeasureResponse) super.clone();
		if(getDifficultyAnswer() != null) {
			responseClone.setDifficultyAnswer((ExerciseDifficulty)getDifficultyAnswer().clone());
		}
		
		if(getValue() != null) {
			responseClone.setValue((MeasureValue)getValue().clone());
		}
		
		responseClone.setUnit(getUnit());
		
		return responseClone;
	}

	public ExerciseDifficulty getDifficultyAnswer() {
		return difficultyAnswer;
	}

	public String getPracticerResponseLabel() {
		return practicerResponseLabel;
	}

	public MeasureUnit getUnit() {
		return unit;
	}

	public MeasureValue getValue() {
		return value;
	}

	@Override
	@JsonIgnore
	public boolean isComplete() {
		// Complete needs a non-empty label, a present and complete difficulty answer when
		// supportedDifficultyResponse is TRUE, and a present and complete value. For example,
		// label "easy", flag null and a complete value give true; the same with flag TRUE and no
		// difficulty answer give false.
		boolean isValid = true;
		if(practicerResponseLabel == null || practicerResponseLabel.equals("")) {
			isValid = false;
		}
		
		// A null flag is treated like FALSE, so no difficulty answer is required.
		if(supportedDifficultyResponse != null && supportedDifficultyResponse == true) {
			if(difficultyAnswer == null) {
				isValid = false;
			} else {
				if(isValid) {
					isValid = difficultyAnswer.isComplete();
				}
			}
		}

		if(isValid) {
			if(value == null) {
				return false;
			}
			
			if(isValid) {
				isValid = value.isComplete();
			}
		}
				
		return isValid;
	}
	
	public Boolean isSupportedDifficultyResponse() {
		return supportedDifficultyResponse;
	}
	
	@JsonIgnore
	public void merge(MeasureResponse measureResponseModel) {
		if(measureResponseModel != null) {
			if(measureResponseModel.getDifficultyAnswer() != null) {
				setDifficultyAnswer(measureResponseModel.getDifficultyAnswer());
			}
			
			if(measureResponseModel.getPracticerResponseLabel() != null && 
					!measureResponseModel.getPracticerResponseLabel().equals("")) {
				setPracticerResponseLabel(measureResponseModel.getPracticerResponseLabel());
			}
			
			if(measureResponseModel.getUnit() != null) {
				setUnit(measureResponseModel.getUnit());
			}
			
			if(measureResponseModel.getValue() != null) {
				if(getValue() == null) {
					setValue(measureResponseModel.getValue());
				} else {
					// When both sides have a value, this value's own merge decides what it takes
					// from the other.
					getValue().merge(measureResponseModel.getValue());
				}
			}
			
			// Copied unconditionally, so a null flag on the other answer clears this one.
			setSupportedDifficultyResponse(measureResponseModel.isSupportedDifficultyResponse());
		}
	}
	
	public void setDifficultyAnswer(ExerciseDifficulty difficultyAnswer) {
		this.difficultyAnswer = difficultyAnswer;
	}
	
	public void setPracticerResponseLabel(String practicerResponseLabel) {
		this.practicerResponseLabel = practicerResponseLabel;
	}
	
	public void setSupportedDifficultyResponse(Boolean supportedDifficultyResponse) {
		this.supportedDifficultyResponse = supportedDifficultyResponse;
	}
	
	public void setUnit(MeasureUnit unit) {
		this.unit = unit;
	}
	
	public void setValue(MeasureValue value) {
		this.value = value;
	}
	
}
