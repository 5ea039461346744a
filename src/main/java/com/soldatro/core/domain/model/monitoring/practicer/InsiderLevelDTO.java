package com.soldatro.core.domain.model.monitoring.practicer;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of the Insider sport practice level.
 */
@JsonTypeName("InsiderLevelDTO")
public class InsiderLevelDTO extends SportPracticeLevelDTO {

	private static final long serialVersionUID = 1L;
}
