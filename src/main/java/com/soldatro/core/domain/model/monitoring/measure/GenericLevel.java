/*
 * A feeling level that carries its own array of authorized level values, overriding the inherited
 * accessor so callers read what was set here.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("GenericLevel")
public class GenericLevel extends FeelingLevel {
	private static final long serialVersionUID = 1L;
	private Integer[] levelAuthorizedValues;
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		GenericLevel measureModel = (GenericLevel)super.clone();
		// The clone points at the same array as the original, so writing into a slot of one shows
		// in the other.
		measureModel.setLevelAuthorizedValues(getLevelAuthorizedValues());
		return measureModel;
	}
	
	@Override
	public Integer[] getLevelAuthorizedValues() {
		return levelAuthorizedValues;
	}

	public void setLevelAuthorizedValues(Integer[] levelAuthorizedValues) {
		this.levelAuthorizedValues = levelAuthorizedValues;
	}
	
}
