package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * A stretching: an exercise held for a duration.
 */
@JsonTypeName("ExerciseWithStretchingDTO")
public class ExerciseWithStretchingDTO extends ExerciseWithDurationDTO {

	private static final long serialVersionUID = 1L;
}
