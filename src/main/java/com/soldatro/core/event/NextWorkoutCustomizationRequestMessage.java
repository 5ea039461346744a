package com.soldatro.core.event;

import java.io.Serializable;

/**
 * Request to customize the next workout of a beneficiary. All ids start null, and no setter checks
 * them.
 */
public class NextWorkoutCustomizationRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ref id of the found current program frame customized
	 * for the beneficiary
	 */
	private String beneficiaryDedicatedTrainingProgramFrameRefId;
	
	/**
	 * The last performed training session debriefing
	 */
	private String lastPerformedTrainingSessionDebriefingId;

	/**
	 * The beneficiary
	 */
	private String personId;
	
	/**
	 * the program the next workout should be calculated for
	 */
	private String programTemplateRefId;
	
	/**
	 * true if the program is free of charge
	 */
	private boolean freeOfCharge  = false;
	
	public String getBeneficiaryDedicatedTrainingProgramFrameRefId() {
		return beneficiaryDedicatedTrainingProgramFrameRefId;
	}

	public String getLastPerformedTrainingSessionDebriefingId() {
		return lastPerformedTrainingSessionDebriefingId;
	}

	public String getPersonId() {
		return personId;
	}

	public String getProgramTemplateRefId() {
		return programTemplateRefId;
	}
	
	/**
	 * Returns false unless setFreeOfCharge(true) was called, because the field defaults to false.
	 */
	public boolean isFreeOfCharge() {
		return freeOfCharge;
	}
	
	public void setBeneficiaryDedicatedTrainingProgramFrameRefId(String beneficiaryDedicatedTrainingProgramFrameRefId) {
		this.beneficiaryDedicatedTrainingProgramFrameRefId = beneficiaryDedicatedTrainingProgramFrameRefId;
	}

	public void setFreeOfCharge(boolean freeOfCharge) {
		this.freeOfCharge = freeOfCharge;
	}

	public void setLastPerformedTrainingSessionDebriefingId(String lastPerformedTrainingSessionDebriefingId) {
		this.lastPerformedTrainingSessionDebriefingId = lastPerformedTrainingSessionDebriefingId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setProgramTemplateRefId(String programTemplateRefId) {
		this.programTemplateRefId = programTemplateRefId;
	}

	
}
