package com.soldatro.core.domain.model.monitoring.practicer;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of the Expert sport practice level.
 */
@JsonTypeName("ExpertLevelDTO")
public class ExpertLevelDTO extends SportPracticeLevelDTO {

	private static final long serialVersionUID = 1L;
}
