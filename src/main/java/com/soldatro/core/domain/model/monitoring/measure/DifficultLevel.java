/*
 * Feeling level for difficulty that allows only the values 14 and 15 and starts at 14 when
 * constructed.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Difficult feeling level.
 */
@JsonTypeName("DifficultLevel")
public class DifficultLevel extends FeelingLevel {
	private static final long serialVersionUID = 1L;
	/** Default value. */
	@JsonIgnore
	public static Integer DEFAULT_VALUE = 14;
	/**
	 * getLevelAuthorizedValues returns this same array instance rather than a copy, so every
	 * instance reports the same allowed values.
	 */
	@JsonIgnore
	public static Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] { 14, 15 };

	/**
	 * Create a difficult level.
	 */
	public DifficultLevel( ) {
		super();
		// Setting the default here means a newly built level already holds an allowed value, 14.
		setValue(DEFAULT_VALUE);
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.FeelingLevel#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		return (DifficultLevel) super.clone();
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.FeelingLevel#getLevelAuthorizedValues()
	 */
	@JsonIgnore
	@Override
	public Integer[] getLevelAuthorizedValues( ) {
		return LEVEL_AUTHORIZED_VALUES;
	}

}
