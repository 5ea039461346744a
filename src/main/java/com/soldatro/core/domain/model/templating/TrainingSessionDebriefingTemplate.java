package com.soldatro.core.domain.model.templating;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.monitoring.measure.ExerciseSerieDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.MeasureModel;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.util.TimeConverter;

import java.util.Iterator;

/** 
 * Template 
 * of session debriefing offer
 * 
 * Any available Template 
 * allows the definition of formalized offer Offer 
 * as a Training SessionDebriefing template.
 */
@JsonTypeName("TrainingSessionDebriefingTemplate")
public class TrainingSessionDebriefingTemplate extends Template{

	private static final long serialVersionUID = 1L;

	/** 
	 * 
	 * Some information about offer.
	 * 
	 */
	private Presentation describe;

	/** 
	 * 
	 * Set to true to also request 
	 * where the training was executed.
	 * 
	 * False otherwise.
	 * 
	 */
	private Boolean getWhereTrainingWasExecuted = Boolean.FALSE;
	/** 
	 * 
	 * Detailed instructions 
	 * that define measure to perform according debriefing
	 * 
	 * 
	 */

	private MeasureModel measureToExecute;

	/** 
	 * 
	 * Practicer body measuring to return 
	 * at end of training session.
	 * 
	 */
	private BodyMeasurementDebriefingTemplate practicerBodyMeasuresDebriefingToReturn;
	/** 
	 * 
	 * Practicer current weight to return 
	 * at end of training session.
	 * 
	 */
	private WeightDebriefingTemplate practicerCurrentWeightDebriefingToReturn;
	/** 
	 * 
	 * Practicer stiffness to return 
	 * at end of training session.
	 * 
	 */
	private StiffnessDebriefingTemplate practicerStiffnessDebriefingToReturn;
	/** 
	 * 
	 * Practicer training debriefing sending delay since session 
	 * at end of training session.
	 * 
	 */
	private Long practicerTrainingDebriefingSendingDelayInMinutes;
	/** 
	 * 
	 * Identifier of task 
	 * that generated that template.
	 * 
	 */
	private String preparedDuringTaskId;

	private String regardingBeneficiaryFollowedTrainingProgramRefId;

	/** 
	 * 
	 * Return Practicer training debriefing relating 
	 * to session follow-up.
	 * 
	 */
	private TrainingSessionDebriefing trainingSessionDebriefingToReturn;


	/**
	 * Enhance this template 
	 * with all properties of newTemplate 
	 * that is not required for this template.
	 * 
	 * this template would need that newTemplate 
	 * doesn't contains required information. 
	 * 
	 * @param newTemplate the template 
	 * with all required properties
	 * 
	 */
	@JsonIgnore
	public void enhance(TrainingSessionDebriefingTemplate newTemplate)	{
		// Fills only fields that are still null here. Values already present are never
		// overwritten, and taken values are shared by reference, not cloned.
		if(newTemplate != null ) {
			// The flag defaults to FALSE, so it is filled only after it has been set to null
			// explicitly.
			if(	this.isGetWhereTrainingWasExecuted()== null 
					&&
					newTemplate.isGetWhereTrainingWasExecuted()!= null ) {
				// Most setters used here also stamp lastModified with the current time. The task
				// id and program reference setters do not.
				this.setGetWhereTrainingWasExecuted(newTemplate.isGetWhereTrainingWasExecuted());
			}
			if(	this.getPracticerTrainingDebriefingSendingDelayInMinutes()== null 
					&&
					newTemplate.getPracticerTrainingDebriefingSendingDelayInMinutes()!= null ) {
				this.setPracticerTrainingDebriefingSendingDelayInMinutes(newTemplate.getPracticerTrainingDebriefingSendingDelayInMinutes());
			}
			if(	this.getDescribe()== null 
					&&
					newTemplate.getDescribe() != null ) {
				this.setDescribe(newTemplate.getDescribe());
			}
			if(	this.getPracticerStiffnessDebriefingToReturn()== null 
					&&
					newTemplate.getPracticerStiffnessDebriefingToReturn() != null ) {
				this.setPracticerStiffnessDebriefingToReturn(newTemplate.getPracticerStiffnessDebriefingToReturn());
			}
			if(	this.getTrainingSessionDebriefingToReturn()== null 
					&&
					newTemplate.getTrainingSessionDebriefingToReturn() != null ) {
				this.setTrainingSessionDebriefingToReturn(newTemplate.getTrainingSessionDebriefingToReturn());
			}
			if(	this.getMeasureToExecute()== null 
					&&
					newTemplate.getMeasureToExecute() != null ) {
				this.setMeasureToExecute(newTemplate.getMeasureToExecute());
			}
			if(	this.getPracticerBodyMeasuresDebriefingToReturn()== null 
					&&
					newTemplate.getPracticerBodyMeasuresDebriefingToReturn() != null ) {
				this.setPracticerBodyMeasuresDebriefingToReturn(newTemplate.getPracticerBodyMeasuresDebriefingToReturn());
			}
			if(	this.getPracticerCurrentWeightDebriefingToReturn()== null 
					&&
					newTemplate.getPracticerCurrentWeightDebriefingToReturn() != null ) {
				this.setPracticerCurrentWeightDebriefingToReturn(newTemplate.getPracticerCurrentWeightDebriefingToReturn());
			}	

			if(	this.getPreparedDuringTaskId()== null 
					&&
					newTemplate.getPreparedDuringTaskId() != null ) {
				this.setPreparedDuringTaskId(newTemplate.getPreparedDuringTaskId());
			}	
			if(	this.getRegardingBeneficiaryFollowedTrainingProgramRefId()== null 
					&&
					newTemplate.getRegardingBeneficiaryFollowedTrainingProgramRefId() != null ) {
				this.setRegardingBeneficiaryFollowedTrainingProgramRefId(newTemplate.getRegardingBeneficiaryFollowedTrainingProgramRefId());
			}	
		}
	}


	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies references only. The mutable parts are cloned individually. The flag,
		// delay and ids are immutable Boolean, Long and String values and can stay shared.
		TrainingSessionDebriefingTemplate cloned= (TrainingSessionDebriefingTemplate) super.clone();
		if(getDescribe()!= null) {
			// These setters stamp the clone's lastModified with the current time, so a clone with
			// any of these parts set is newer than its source.
			cloned.setDescribe((Presentation) getDescribe().clone());
		}
		if(getPracticerStiffnessDebriefingToReturn() != null) {
			cloned.setPracticerStiffnessDebriefingToReturn((StiffnessDebriefingTemplate) getPracticerStiffnessDebriefingToReturn().clone());
		}
		if(getTrainingSessionDebriefingToReturn() != null) {
			cloned.setTrainingSessionDebriefingToReturn((TrainingSessionDebriefing) getTrainingSessionDebriefingToReturn().clone());
		}
		if(getMeasureToExecute() != null) {
			cloned.setMeasureToExecute((MeasureModel) getMeasureToExecute().clone());
		}
		if(getPracticerBodyMeasuresDebriefingToReturn() != null) {
			cloned.setPracticerBodyMeasuresDebriefingToReturn((BodyMeasurementDebriefingTemplate) getPracticerBodyMeasuresDebriefingToReturn().clone());
		}
		if(getPracticerCurrentWeightDebriefingToReturn() != null) {
			cloned.setPracticerCurrentWeightDebriefingToReturn((WeightDebriefingTemplate) getPracticerCurrentWeightDebriefingToReturn().clone());
		}

		return cloned;
	}

	@Override
	public boolean equals(Object thatObject) {
		// self check 
		boolean isEqual=false;
		// Equality is decided by id alone once the type matches. Two distinct instances are
		// unequal when either id is null.
		if(thatObject==this) {
			isEqual=true;
		}
		// empty or not right?
		else if( thatObject==null)  {
			isEqual=false;
		}
		else if(! (thatObject instanceof TrainingSessionDebriefingTemplate))  {
			isEqual=false;
		} else {
			String thatId= ((TrainingSessionDebriefingTemplate)thatObject).getId();
			if(thatId!=null && getId()!= null) {
				isEqual= thatId.equals(getId());
			}
		}
		return isEqual;
	}


	/**
	 * Getting measure skills to perfect 
	 * a serie 
	 *  
	 * 
	 * @param seriePositionInExercise the desired exercise serie position 
	 * inside a exercise.
	 * 
	 * @param exercisePositionInWorkoutStep the desired exercise position 
	 * inside the Step that consumes measure.
	 * 
	 * @param measuredItemName an item 
	 * to be displayed 
	 * during the steps workout use.
	 * 
	 * 
	 */
	@JsonIgnore
	public MeasureModel exerciseSerieDebriefingsMeasureModel(	String measuredItemName , 
																							 int exercisePositionInWorkoutStep ,
																							 int seriePositionInExercise	) {
		MeasureModel model=null;
		// An empty or null name, a negative position or an absent debriefing list yields null
		// without searching.
		if(	measuredItemName != null 
				&& 
				! measuredItemName.equals("") 
				&&
				exercisePositionInWorkoutStep >= 0 
				&& 
				seriePositionInExercise >= 0 
				&&
				getTrainingSessionDebriefingToReturn()!= null 
				&&
				getTrainingSessionDebriefingToReturn().getExerciseSeriesDebriefings()!= null ) {

			Iterator<ExerciseSerieDebriefing> itDebriefings = getTrainingSessionDebriefingToReturn().getExerciseSeriesDebriefings().iterator();
			while(itDebriefings.hasNext() 
					&& 
					model== null ) {
				// A match requires the label to be equal ignoring case and both positions to be
				// equal. Null entries and incomplete chains are skipped.
				ExerciseSerieDebriefing currentDebriefing = itDebriefings.next();
				if(currentDebriefing != null 
						&& 
						currentDebriefing.getPerformedRegarding()!= null 
						&&
						currentDebriefing.getPerformedRegarding().getKind() != null 
						&& 
						currentDebriefing.getPerformedRegarding().getKind().getPresentation() != null 
						&&
						currentDebriefing.getPerformedRegarding().getKind().getPresentation().getLabel() != null 
						&& 
						currentDebriefing.getPerformedRegarding().getKind().getPresentation().getLabel().equalsIgnoreCase(measuredItemName) 
						&&
						currentDebriefing.getExercisePositionInStep() == exercisePositionInWorkoutStep 
						&& 
						currentDebriefing.getSeriePositionInExercise() == seriePositionInExercise) {
					// the first matching debriefing decides, even without a requested model
					return currentDebriefing.getRequested();
				}
			}
		}
		// Null when no debriefing matches.
		return model;
	}

	public Presentation getDescribe() {
		return describe;
	}

	/**
	 * Getting detailed instructions 
	 * that define measure to perform according debriefing
	 * 
	 * 
	 */
	public MeasureModel getMeasureToExecute() {
		return measureToExecute;
	}

	public BodyMeasurementDebriefingTemplate getPracticerBodyMeasuresDebriefingToReturn() {
		return practicerBodyMeasuresDebriefingToReturn;
	}

	public WeightDebriefingTemplate getPracticerCurrentWeightDebriefingToReturn() {
		return practicerCurrentWeightDebriefingToReturn;
	}

	public StiffnessDebriefingTemplate getPracticerStiffnessDebriefingToReturn() {
		return practicerStiffnessDebriefingToReturn;
	}

	public Long getPracticerTrainingDebriefingSendingDelayInMinutes() {
		return practicerTrainingDebriefingSendingDelayInMinutes;
	}


	/**
	 * Gets a reference to the task used 
	 * for the creation of this template.
	 * 
	 * 
	 */
	public String getPreparedDuringTaskId() {
		return preparedDuringTaskId;
	}

	/**
	 * Gets a reference to the training program with 
	 * which is associated the practicer Beneficiary.
	 * 
	 */
	public String getRegardingBeneficiaryFollowedTrainingProgramRefId() {
		return regardingBeneficiaryFollowedTrainingProgramRefId;
	}

	/**
	 * Getting training debriefing relating 
	 * to return follow-up.
	 * 
	 */	
	public TrainingSessionDebriefing getTrainingSessionDebriefingToReturn() {
		return trainingSessionDebriefingToReturn;
	}

	/**
	 * Does debriefing refers 
	 * to a TrainingSessionDebriefing 
	 * made to measure 
	 * the Practicer's initial level (diagnosis workout)?.
	 * 
	 * 
	 */
	@JsonIgnore
	public boolean isDiagnosis() {
		// False when no session debriefing is attached.
		return  getTrainingSessionDebriefingToReturn()!=null 
				?
						getTrainingSessionDebriefingToReturn().isDiagnosisWorkout()
						:
								false;
	}

	/**
	 * Does this debriefing required 
	 * series measurement results for Practicer GPS Location 
	 * to be also added 
	 * to Practicer's later training debriefings?.
	 * 
	 * 
	 */
	public Boolean isGetWhereTrainingWasExecuted() {
		return getWhereTrainingWasExecuted;
	}
	public void setDescribe(Presentation describe) {
		this.describe = describe;
		// Each of these setters stamps lastModified with the current time, so setting any of these
		// values, even to the same value, marks the template modified.
		setLastModified(TimeConverter.getNow());
	}

	public void setGetWhereTrainingWasExecuted(Boolean getWhereTrainingWasExecuted) {
		this.getWhereTrainingWasExecuted = getWhereTrainingWasExecuted;
		setLastModified(TimeConverter.getNow());
	}
	/**
	 * Setting detailed instructions 
	 * that define measure to perform according debriefing
	 * 
	 * 
	 */
	public void setMeasureToExecute(MeasureModel measureToExecute) {
		this.measureToExecute = measureToExecute;
		setLastModified(TimeConverter.getNow());
	}

	public void setPracticerBodyMeasuresDebriefingToReturn(
			BodyMeasurementDebriefingTemplate practicerBodyMeasuresDebriefingToReturn) {
		this.practicerBodyMeasuresDebriefingToReturn = practicerBodyMeasuresDebriefingToReturn;
		setLastModified(TimeConverter.getNow());
	}

	public void setPracticerCurrentWeightDebriefingToReturn(
			WeightDebriefingTemplate practicerCurrentWeightDebriefingToReturn) {
		this.practicerCurrentWeightDebriefingToReturn = practicerCurrentWeightDebriefingToReturn;
		setLastModified(TimeConverter.getNow());
	}

	public void setPracticerStiffnessDebriefingToReturn(StiffnessDebriefingTemplate practicerStiffnessDebriefingToReturn) {
		this.practicerStiffnessDebriefingToReturn = practicerStiffnessDebriefingToReturn;
		setLastModified(TimeConverter.getNow());
	}

	public void setPracticerTrainingDebriefingSendingDelayInMinutes(Long practicerTrainingDebriefingSendingDelayInMinutes) {
		this.practicerTrainingDebriefingSendingDelayInMinutes = practicerTrainingDebriefingSendingDelayInMinutes;
		setLastModified(TimeConverter.getNow());
	}

	/**
	 * Sets a reference to the task used 
	 * for the creation of this template.
	 * 
	 * 
	 */
	public void setPreparedDuringTaskId(String preparedDuringTaskId) {
		// Unlike the other setters, this one leaves lastModified unchanged.
		this.preparedDuringTaskId = preparedDuringTaskId;
	}
	/**
	 * Setting a reference to the training program with 
	 * which is associated the practicer Beneficiary.
	 * 
	 */
	public void setRegardingBeneficiaryFollowedTrainingProgramRefId(String regardingBeneficiaryFollowedTrainingProgramRefId) {
		// Leaves lastModified unchanged.
		this.regardingBeneficiaryFollowedTrainingProgramRefId = regardingBeneficiaryFollowedTrainingProgramRefId;
	}

	/**
	 * Setting training debriefing relating 
	 * to return follow-up.
	 * 
	 */	
	public void setTrainingSessionDebriefingToReturn(TrainingSessionDebriefing trainingSessionDebriefingToReturn) {
		this.trainingSessionDebriefingToReturn = trainingSessionDebriefingToReturn;
		setLastModified(TimeConverter.getNow());
	}


}
