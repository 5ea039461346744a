package com.aldebex.soldatro.fitboard.core.bo.goals;

import java.io.Serializable;

/**
 * A goal that a practicer aims at: its label and where it stands.
 */
public class GoalDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Progress of a goal, from the moment it is targeted.
	 */
	public enum Status {
		TARGETED_STATE, PARTIALLY_ACHIEVED_STATE, ACHIEVED_STATE, DESERTED_STATE
	}

	private String label;
	private Status state;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Status getState() {
		return state;
	}

	public void setState(Status state) {
		this.state = state;
	}
}
