package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * Transfer form of a {@link Role}. The "type" property tells which role a document holds.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
	@JsonSubTypes.Type(value = CoachDTO.class, name = "CoachDTO"),
	@JsonSubTypes.Type(value = PracticerDTO.class, name = "PracticerDTO")
	})
public abstract class RoleDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
