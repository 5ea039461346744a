package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.MediaPresentation;

import java.io.Serializable;

/**
 * Media shown to a practicer whose session debriefing was completed. Its media contents are kept
 * in their own repository of the media platform.
 */
@JsonTypeName("TrainingSessionDebriefingSuccess")
public class TrainingSessionDebriefingSuccess implements Serializable {

	private static final long serialVersionUID = 1L;

	private MediaPresentation presentation;

	public MediaPresentation getPresentation() {
		return presentation;
	}

	public void setPresentation(MediaPresentation presentation) {
		this.presentation = presentation;
	}
}
