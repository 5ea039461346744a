/*
 * Adds program-specific display data to the inherited presentation fields: ideal execution
 * contexts, manager names, the id of the person providing the offer and labels for the equipment
 * kinds required. The only behavior beyond the accessors is clone, which starts from the inherited
 * copy and then gives the copy its own arrays.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.context.SportivePracticeContextFactory;
import com.soldatro.core.domain.model.Presentation;

@JsonTypeName("TrainingProgramPresentation")
public class TrainingProgramPresentation extends Presentation {

	private static final long						serialVersionUID	= 1L;

	private SportivePracticeContextFactory.ContextType[]	executionIdealContexts;

	private String									managerFirstname;

	private String									managerLastname;

	private String									offerProvidedByPersonRefId;

	private String[]								requiredEquipmentKindLabels;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		// The cast assumes the inherited clone keeps this runtime class, as Object.clone does.
		TrainingProgramPresentation copy = (TrainingProgramPresentation) super.clone();

		// Duplicates the contexts array, so edits to its elements in the copy
		// do not show in the original.
		copy.setExecutionIdealContexts(this.executionIdealContexts == null ? null : this.executionIdealContexts.clone());

		// Same as above: the equipment label array is duplicated, not shared.
		copy.setRequiredEquipmentKindLabels(this.requiredEquipmentKindLabels == null ? null : this.requiredEquipmentKindLabels.clone());

		// The name and id string fields stay shared with the original, since Java strings are
		// immutable.
		return copy;

	}

	/**
	 * Returns the stored array itself, so writing into it changes this presentation.
	 */
	public SportivePracticeContextFactory.ContextType[] getExecutionIdealContexts() {
		return this.executionIdealContexts;
	}

	public String getManagerFirstname() {
		return this.managerFirstname;
	}

	public String getManagerLastname() {
		return this.managerLastname;
	}

	public String getOfferProvidedByPersonRefId() {
		return this.offerProvidedByPersonRefId;
	}

	public String[] getRequiredEquipmentKindLabels() {
		return this.requiredEquipmentKindLabels;
	}

	/**
	 * Stores the caller's array reference as given; only clone makes a separate array.
	 */
	public void setExecutionIdealContexts(SportivePracticeContextFactory.ContextType[] contexts) {
		this.executionIdealContexts = contexts;
	}

	public void setManagerFirstname(String managerFirstname) {
		this.managerFirstname = managerFirstname;
	}

	public void setManagerLastname(String managerLastname) {
		this.managerLastname = managerLastname;
	}

	/**
	 * The head-coach id passed in is kept as the offer provider's id.
	 */
	public void setOfferProvidedByPersonRefId(String headCoachPersonRefId) {
		this.offerProvidedByPersonRefId = headCoachPersonRefId;
	}

	public void setRequiredEquipmentKindLabels(String[] requiredEquipmentKindLabels) {
		this.requiredEquipmentKindLabels = requiredEquipmentKindLabels;
	}

}
