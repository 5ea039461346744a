/*
 * Field-less marker state, told apart from the other states only by its JSON "type" name
 * "TrainingSessionInProgressStatusDTO".
 */
package com.soldatro.core.domain.model.training.status;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The session is in progress.
 */
@JsonTypeName("TrainingSessionInProgressStatusDTO")
public class TrainingSessionInProgressStatusDTO extends TrainingSessionStateDTO {

	private static final long serialVersionUID = 1L;
}
