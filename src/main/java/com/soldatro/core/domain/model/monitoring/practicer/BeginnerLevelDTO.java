package com.soldatro.core.domain.model.monitoring.practicer;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of the Beginner sport practice level.
 */
@JsonTypeName("BeginnerLevelDTO")
public class BeginnerLevelDTO extends SportPracticeLevelDTO {

	private static final long serialVersionUID = 1L;
}
