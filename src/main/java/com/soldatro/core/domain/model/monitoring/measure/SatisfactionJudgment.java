/*
 * Abstract base for satisfaction judgments carrying a free-text comment, with each concrete
 * subclass supplying its ranking levels. Jackson picks the subclass from the "type" property and
 * uses Contented when the property is absent.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * SatisfactionJudgment models how much a person likes something.
 */
@JsonSubTypes({
@JsonSubTypes.Type(name = "Dissatisfied", value = Dissatisfied.class), 
@JsonSubTypes.Type(name = "LittleContented", value = LittleContented.class), 
@JsonSubTypes.Type(name = "Contented", value = Contented.class), 
@JsonSubTypes.Type(name = "VeryDissatisfied", value = VeryDissatisfied.class), 
@JsonSubTypes.Type(name = "VerySatisfied", value = VerySatisfied.class), })
@JsonTypeInfo(defaultImpl = Contented.class, include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
@JsonTypeName("SatisfactionJudgment")
public abstract class SatisfactionJudgment implements Serializable, Cloneable,Comparable<SatisfactionJudgment> {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	private String comment;
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy, so the comment string is shared with the original.
		SatisfactionJudgment sj =(SatisfactionJudgment) super.clone();
		return sj;
	}		

	@Override
	public int compareTo(SatisfactionJudgment value) {
		// Every pair compares as equal, so a stable sort keeps the judgments in their incoming
		// order.
		return 0;
	}

	public String getComment() {
		return comment;
	}

	// Excluded from JSON, so each subclass's ranking comes only from its own code.
	@JsonIgnore
	public abstract int[] getRankingLevel();

	public void setComment(String comment) {
		this.comment = comment;
	}

}
