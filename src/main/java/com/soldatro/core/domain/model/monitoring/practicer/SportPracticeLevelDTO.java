package com.soldatro.core.domain.model.monitoring.practicer;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Transfer form of a sport practice level: the subtype gives the level. Without a type, the level
 * is the beginner's, as for the domain level.
 */
@JsonTypeName("SportPracticeLevelDTO")
@JsonSubTypes({
	@JsonSubTypes.Type(value = BeginnerLevelDTO.class, name = "BeginnerLevelDTO"),
	@JsonSubTypes.Type(value = ConfirmedLevelDTO.class, name = "ConfirmedLevelDTO"),
	@JsonSubTypes.Type(value = ExpertLevelDTO.class, name = "ExpertLevelDTO"),
	@JsonSubTypes.Type(value = InsiderLevelDTO.class, name = "InsiderLevelDTO")
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = BeginnerLevelDTO.class)
public class SportPracticeLevelDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
