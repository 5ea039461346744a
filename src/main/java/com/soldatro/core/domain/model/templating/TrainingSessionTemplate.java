package com.soldatro.core.domain.model.templating;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.training.TrainingSession;

/** 
 * Template 
 * of session offer
 * 
 * Any available Template 
 * allows the definition of formalized offer Offer 
 * as a Training Session template.
 * 
 * The definition 
 * of a Training Session thus becomes a first step to define information to be added to the ones ot this Template.
 * 
 */
@JsonTypeName("TrainingSessionTemplate")
public class TrainingSessionTemplate extends Template {

	private static final long serialVersionUID = 1L;

	/** 
	 * 
	 * Precise indication 
	 * concerning if session is made to take 
	 * a stock 
	 * of Practicer's actual level 
	 * for new goal project.
	 * 
	 */	
	private boolean diagnosisWorkout;

	/** 
	 * 
	 * Formal parameters that defines 
	 * the service it will provide during sessions 
	 * at training centers.
	 * 
	 */
	private TrainingSession session;

	


	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies references only, so the session is cloned to keep edits to the copy
		// away from this template. The boolean flag is copied by value.
		TrainingSessionTemplate cloned= (TrainingSessionTemplate) super.clone();
		if(getSession()!= null) {
			cloned.setSession((TrainingSession) getSession().clone());
		}
		return cloned;
	}

	/**
	 * Getting the objective 
	 * to be subscribed.
	 * 
	 * 
	 */
	public TrainingSession getSession() {
		return session;
	}

	/**
	 * Does this TrainingSessionTemplate diagnosis workout template,<br>which dedicated 
	 * to make a student stock? <br>
	 * 
	 * 
	 */	
	public boolean isDiagnosisWorkout() {
		return diagnosisWorkout;
	}
	/**
	 * Independent of the session content. Nothing in this class keeps it in step with the session.
	 */
	public void setDiagnosisWorkout(boolean diagnosisWorkout) {
		this.diagnosisWorkout = diagnosisWorkout;
	}

	public void setSession(TrainingSession session) {
		this.session = session;
	}

}
