package com.soldatro.core.event;

import java.io.Serializable;

/**
 * Request to promote a template by ref id. rejectCause stays null unless set, and nothing here
 * checks the ref id.
 */
public class TrainingProgramTemplatePromotionToMarketRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Error {
		TECHNICAL_PROBLEM,
		
		/**
		 * The program quality assessment was not good enough for 
		 * the training program template to be promoted.
		 */
		OFFER_QUALITY_ISSUE;

		/**
		 * Pins the text to the constant name, so the string form round-trips through valueOf.
		 */
		public String toString() {
			return this.name();
		}
	}
	
	/**
	 * Error cause, if any
	 */
	private Error rejectCause;
	
	/**
	 * program template to promote to market
	 */
	private String trainingProgramTemplateRefId;

	public Error getRejectCause() {
		return rejectCause;
	}

	public String getTrainingProgramTemplateRefId() {
		return trainingProgramTemplateRefId;
	}

	public void setRejectCause(Error rejectCause) {
		this.rejectCause = rejectCause;
	}

	public void setTrainingProgramTemplateRefId(String trainingProgramTemplateRefId) {
		this.trainingProgramTemplateRefId = trainingProgramTemplateRefId;
	}

	
}
