/*
 * Field-less state that Jackson also builds when the JSON has no "type" property, because the
 * parent names it as the default.
 */
package com.soldatro.core.domain.model.training.status;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The session is being prepared.
 */
@JsonTypeName("TrainingSessionPrepareStatusDTO")
public class TrainingSessionPrepareStatusDTO extends TrainingSessionStateDTO {

	private static final long serialVersionUID = 1L;
}
