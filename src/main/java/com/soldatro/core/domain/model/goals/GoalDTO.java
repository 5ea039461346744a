/*
 * Carries a goal as a serializable bean: its theme, label, priority, targeted and last-modified
 * dates, and progress state. On reading, the "type" property chooses GoalDTO or TrainingGoalDTO,
 * and a missing type falls back to GoalDTO.
 */
package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Date;

/**
 * Transfer form of a goal: its label, theme, priority, targeted date and state.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = GoalDTO.class)
@JsonSubTypes({@JsonSubTypes.Type(value = TrainingGoalDTO.class, name = "TrainingGoalDTO")})
@JsonTypeName("GoalDTO")
public class GoalDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Transfer form of {@link GoalStatus}, one constant for each.
	 */
	public enum Status {
		/**
		 * Names match GoalStatus one for one. Jackson writes enum constants by name, so renaming
		 * one changes the JSON and breaks the match.
		 */
		TARGETED_STATE,
		PARTIALLY_ACHIEVED_STATE,
		ACHIEVED_STATE,
		DESERTED_STATE;
	}

	// Carries its own "type" property, which chooses GoalThemeDTO or TrainingGoalThemeDTO.
	private GoalThemeDTO kind;
	private String label;
	// Set only through its setter; changing other fields here does not update it.
	private Date lastModified;
	/** 1 is the first priority. */
	private Integer priority;
	private Status state;
	private Date targetedDate;

	public GoalThemeDTO getKind() {
		return kind;
	}

	public String getLabel() {
		return label;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public Integer getPriority() {
		return priority;
	}

	public Status getState() {
		return state;
	}

	public Date getTargetedDate() {
		return targetedDate;
	}

	public void setKind(GoalThemeDTO kind) {
		this.kind = kind;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public void setState(Status state) {
		this.state = state;
	}

	public void setTargetedDate(Date targetedDate) {
		this.targetedDate = targetedDate;
	}
}
