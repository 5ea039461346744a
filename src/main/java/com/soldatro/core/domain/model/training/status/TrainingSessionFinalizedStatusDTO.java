/*
 * Field-less marker state that Jackson writes and reads with "type":
 * "TrainingSessionFinalizedStatusDTO", the name registered in the parent's subtype list.
 */
package com.soldatro.core.domain.model.training.status;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The session is finalized (performed).
 */
@JsonTypeName("TrainingSessionFinalizedStatusDTO")
public class TrainingSessionFinalizedStatusDTO extends TrainingSessionStateDTO {

	private static final long serialVersionUID = 1L;
}
