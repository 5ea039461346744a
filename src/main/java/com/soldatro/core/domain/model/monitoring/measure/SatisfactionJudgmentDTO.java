/*
 * Base of five satisfaction judgment DTOs that Jackson reads and writes polymorphically: the
 * concrete class is written as its registered name in a "type" property, and the only shared state
 * is a free comment.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Transfer form of a {@link SatisfactionJudgment}: the subtype gives the judgment, with a free
 * comment.
 */
@JsonSubTypes({
	// Each name here must match the subtype's JsonTypeName, and a new judgment needs an entry here
	// to be resolved; JSON lacking the type property falls back to ContentedDTO.
	@JsonSubTypes.Type(name = "DissatisfiedDTO", value = DissatisfiedDTO.class),
	@JsonSubTypes.Type(name = "LittleContentedDTO", value = LittleContentedDTO.class),
	@JsonSubTypes.Type(name = "ContentedDTO", value = ContentedDTO.class),
	@JsonSubTypes.Type(name = "VeryDissatisfiedDTO", value = VeryDissatisfiedDTO.class),
	@JsonSubTypes.Type(name = "VerySatisfiedDTO", value = VerySatisfiedDTO.class) })
@JsonTypeInfo(defaultImpl = ContentedDTO.class, include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
@JsonTypeName("SatisfactionJudgmentDTO")
public abstract class SatisfactionJudgmentDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Free comment. */
	private String comment;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
