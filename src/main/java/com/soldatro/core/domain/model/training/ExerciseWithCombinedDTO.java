package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * An exercise mixing series and durations (interval training for example).
 */
@JsonTypeName("ExerciseWithCombinedDTO")
public class ExerciseWithCombinedDTO extends ExerciseDTO {

	private static final long serialVersionUID = 1L;
}
