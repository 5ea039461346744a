package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.GenericActivityModel;
import com.soldatro.core.domain.model.monitoring.measure.FeelingLevelDTO;
import com.soldatro.core.domain.model.monitoring.measure.PhysicalFeelingDTO;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefingDTO;

/**
 * Adds training-specific data to the generic activity: debriefing, felt difficulty, physical
 * feeling, win points and the assessment flag.
 */
@JsonTypeName("TrainingActivityModel")
public class TrainingActivityModel extends GenericActivityModel {

	private static final long serialVersionUID = 1L;

	/**
	 * is this training activity a trial or an assessment?
	 */
	private boolean isAssessment = false;
	
	/**
	 * current physical feeling of the practicer on the training
	 */
	private PhysicalFeelingDTO currentPhysicalFeeling;
	
	/**
	 * the debriefing
	 */
	private TrainingSessionDebriefingDTO debriefing;
	
	/**
	 * the difficulty level according to the practicer on this training
	 */
	private FeelingLevelDTO difficultyLevel;
	
	/**
	 * the identifier of the debriefing
	 */
	private Long trainingSessionDebriefingID;
	
	/**
	 * the winning points received by the practicer on the training
	 */
	private Integer winPointsQuantity;
	
	/**
	 * @see java.lang.Object#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {

		// Starts from the parent's equality. The checks below can only narrow it to false, never
		// widen it to true.
		boolean equals = super.equals(obj);

		// obj may be any TrainingActivityModel subclass. Anything else, or a parent mismatch,
		// gives false.
		if(equals && (obj != null) 
				&& TrainingActivityModel.class.isAssignableFrom(obj.getClass())) {

			TrainingActivityModel that = (TrainingActivityModel) obj;

			// Debriefing objects take precedence over debriefing IDs. If neither pair is present
			// on both sides, the parent's result stands.
			if((this.getDebriefing() != null) && (that.getDebriefing() != null)) {

				equals = this.getDebriefing().equals(that.getDebriefing());

			} else if((this.getTrainingSessionDebriefingID() != null) && (that.getTrainingSessionDebriefingID() != null)) {

				equals = this.getTrainingSessionDebriefingID().equals(that.getTrainingSessionDebriefingID());

			}
		
		} else {
			
			equals = false;
			
		}

		return equals;

	}
	
	/**
	 * @return the currentPhysicalFeeling
	 */
	public PhysicalFeelingDTO getCurrentPhysicalFeeling() {
		return currentPhysicalFeeling;
	}

	/**
	 * @return the debriefing
	 */
	public TrainingSessionDebriefingDTO getDebriefing() {
		return debriefing;
	}

	/**
	 * @return the difficultyLevel
	 */
	public FeelingLevelDTO getDifficultyLevel() {
		return difficultyLevel;
	}

	/**
	 * @return the trainingSessionDebriefingID
	 */
	public Long getTrainingSessionDebriefingID() {
		return trainingSessionDebriefingID;
	}

	/**
	 * @return the winPointsQuantity
	 */
	public Integer getWinPointsQuantity() {
		return winPointsQuantity;
	}

	/**
	 * @return the isAssessment
	 */
	public boolean isAssessment() {
		return isAssessment;
	}
	
	/**
	 * @see GenericActivityModel#merge(GenericActivityModel)
	 */
	@JsonIgnore
	public void merge(GenericActivityModel session) {

		// The parent fields are merged first, then the training fields below.
		super.merge(session);

		if(session != null && session instanceof TrainingActivityModel) {
			
			TrainingActivityModel trainingSession= (TrainingActivityModel) session;
				
			// Null fields in the incoming session leave current values untouched, so merge never
			// clears them.
			if(trainingSession.getTrainingSessionDebriefingID() != null) {
				
				this.setTrainingSessionDebriefingID(trainingSession.getTrainingSessionDebriefingID());
			
			}
				
			if(trainingSession.getDebriefing() != null) {
					
				this.setDebriefing(trainingSession.getDebriefing());
				
			}
				
			if(trainingSession.getCurrentPhysicalFeeling() != null) {
					
				this.setCurrentPhysicalFeeling(trainingSession.getCurrentPhysicalFeeling());
				
			}
			
			if(trainingSession.getDifficultyLevel() != null) {
					
				this.setDifficultyLevel(trainingSession.getDifficultyLevel());
				
			}
			
			if(trainingSession.getWinPointsQuantity() != null) {
					
				this.setWinPointsQuantity(trainingSession.getWinPointsQuantity());
				
			}
										
			// This primitive is always copied. Merging a session that still holds the default
			// false resets a true value.
			this.setAssessment(trainingSession.isAssessment());
					
		}
		
	}
	
	/**
	 * @param isAssessment the isAssessment to set
	 */
	public void setAssessment(boolean isAssessment) {
		this.isAssessment = isAssessment;
	}

	/**
	 * @param currentPhysicalFeeling the currentPhysicalFeeling to set
	 */
	public void setCurrentPhysicalFeeling(PhysicalFeelingDTO currentPhysicalFeeling) {
		this.currentPhysicalFeeling = currentPhysicalFeeling;
	}

	/**
	 * @param debriefing the debriefing to set
	 */
	public void setDebriefing(TrainingSessionDebriefingDTO debriefing) {
		this.debriefing = debriefing;
	}

	/**
	 * @param difficultyLevel the difficultyLevel to set
	 */
	public void setDifficultyLevel(FeelingLevelDTO difficultyLevel) {
		this.difficultyLevel = difficultyLevel;
	}

	/**
	 * @param trainingSessionDebriefingID the trainingSessionDebriefingID to set
	 */
	public void setTrainingSessionDebriefingID(Long trainingSessionDebriefingID) {
		this.trainingSessionDebriefingID = trainingSessionDebriefingID;
	}

	/**
	 * @param winPointsQuantity the winPointsQuantity to set
	 */
	public void setWinPointsQuantity(Integer winPointsQuantity) {
		this.winPointsQuantity = winPointsQuantity;
	}
	
}
