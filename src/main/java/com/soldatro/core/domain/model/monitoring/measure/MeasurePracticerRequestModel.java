/*
 * Defines one request put to a practicer: its label, type id, optional theme, the training step
 * kinds it must come after or before, the responses proposed to pick from, and whether several
 * answers may be chosen. clone deep-copies the step kinds, theme and every proposed response, and
 * proposedResponseFromLabel finds the proposed response matching a given answer label.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.ReferentialMeasureRequestTypeID;
import com.soldatro.core.domain.model.training.TrainingSessionStepKind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@JsonTypeName("MeasurePracticerRequestModel")
public class MeasurePracticerRequestModel implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private TrainingSessionStepKind afterStepRequestMustBeSubmit;
	private TrainingSessionStepKind beforeStepRequestMustBeSubmit;	
	private Collection<MeasureResponseModel> purposedResponses; 
	private  String requestLabel;
	private ReferentialMeasureRequestTypeID requestTypeId;
	/**
	 * Starts as FALSE rather than null for a newly built request.
	 */
	private Boolean authorizedMultipleAnswers = Boolean.FALSE;
	private MeasureTheme requestedTheme;
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The shallow copy already shares the label, the multiple-answer flag and the type id; the
		// steps below replace the step kinds, proposed responses and theme with clones.
		MeasurePracticerRequestModel practicerRequestClone = (MeasurePracticerRequestModel) super.clone();
		if(getBeforeStepRequestMustBeSubmit() != null) {
			practicerRequestClone.setBeforeStepRequestMustBeSubmit(
					(TrainingSessionStepKind)getBeforeStepRequestMustBeSubmit().clone());
		}
		
		if(getAfterStepRequestMustBeSubmit() != null) {
			practicerRequestClone.setAfterStepRequestMustBeSubmit(
					(TrainingSessionStepKind)getAfterStepRequestMustBeSubmit().clone());
		}
		
		if(getPurposedResponses() != null) {
			// A new list receives a clone of each proposed response in iteration order, so the
			// copy's collection can be edited without touching the original's.
			Collection<MeasureResponseModel> purposedResponseClones = new ArrayList<MeasureResponseModel>();
			for(final MeasureResponseModel measureResponse: getPurposedResponses()) {
				purposedResponseClones.add((MeasureResponseModel) measureResponse.clone());
			}
			practicerRequestClone.setPurposedResponses(purposedResponseClones);
		}
		
		if(getRequestedTheme() != null) {
			practicerRequestClone.setRequestedTheme((MeasureTheme)getRequestedTheme().clone());
		}
		
		// Sets the same type id reference that the shallow copy already holds.
		practicerRequestClone.setRequestTypeId(getRequestTypeId());
		
		return practicerRequestClone;
	}

	public TrainingSessionStepKind getAfterStepRequestMustBeSubmit() {
		return afterStepRequestMustBeSubmit;
	}

	public TrainingSessionStepKind getBeforeStepRequestMustBeSubmit() {
		return beforeStepRequestMustBeSubmit;
	}
	
	public Collection<MeasureResponseModel> getPurposedResponses() {
		return purposedResponses;
	}

	public String getRequestLabel() {
		return requestLabel;
	}

	public ReferentialMeasureRequestTypeID getRequestTypeId() {
		return requestTypeId;
	}
	
	public MeasureTheme getRequestedTheme() {
		return requestedTheme;
	}

	/**
	 * Returns null if null was passed to the setter.
	 */
	public Boolean isAuthorizedMultipleAnswers() {
		return authorizedMultipleAnswers;
	}

	@JsonIgnore
	public MeasureResponseModel proposedResponseFromLabel(final String responseLabel) {
		if(getPurposedResponses() != null) {
			for(final MeasureResponseModel purpose :getPurposedResponses()) {
				if(purpose != null && purpose.getResponseLabel() != null &&
						purpose.getResponseLabel().trim().equals(responseLabel.trim())) {
					return purpose;
				}
			}
		}
		return null;
	}

	public void setAfterStepRequestMustBeSubmit(TrainingSessionStepKind afterStepRequestMustBeSubmit) {
		this.afterStepRequestMustBeSubmit = afterStepRequestMustBeSubmit;
	}
	
	public void setAuthorizedMultipleAnswers(Boolean authorizedMultipleAnswers) {
		this.authorizedMultipleAnswers = authorizedMultipleAnswers;
	}

	public void setBeforeStepRequestMustBeSubmit(
			TrainingSessionStepKind beforeStepRequestMustBeSubmit) {
		this.beforeStepRequestMustBeSubmit = beforeStepRequestMustBeSubmit;
	}

	public void setPurposedResponses(Collection<MeasureResponseModel> purposedResponses) {
		this.purposedResponses = purposedResponses;
	}

	public void setRequestLabel(String requestLabel) {
		this.requestLabel = requestLabel;
	}

	public void setRequestTypeId(ReferentialMeasureRequestTypeID requestTypeId) {
		this.requestTypeId = requestTypeId;
	}

	public void setRequestedTheme(MeasureTheme requestedTheme) {
		this.requestedTheme = requestedTheme;
	}

}
