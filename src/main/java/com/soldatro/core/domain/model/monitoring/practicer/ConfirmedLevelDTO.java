package com.soldatro.core.domain.model.monitoring.practicer;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of the Confirmed sport practice level.
 */
@JsonTypeName("ConfirmedLevelDTO")
public class ConfirmedLevelDTO extends SportPracticeLevelDTO {

	private static final long serialVersionUID = 1L;
}
