/*
 * Carries no data; Jackson maps the "type" value "TrainingSessionPlannedStatusDTO" to this class
 * through the parent's subtype list.
 */
package com.soldatro.core.domain.model.training.status;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The session is planned.
 */
@JsonTypeName("TrainingSessionPlannedStatusDTO")
public class TrainingSessionPlannedStatusDTO extends TrainingSessionStateDTO {

	private static final long serialVersionUID = 1L;
}
