package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.ToPerformActivityModel;

/**
 * A workout already prepared that the coach has to customize for the practicer; the workout is
 * the activity's subject.
 */
@JsonTypeName("PreparedWorkoutToCustomizeActivityModel")
public class PreparedWorkoutToCustomizeActivityModel extends ToPerformActivityModel {

	private static final long serialVersionUID = 1L;
}
