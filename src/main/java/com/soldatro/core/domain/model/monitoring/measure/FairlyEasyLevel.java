package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * {@link FeelingLevel} subclass for a fairly easy feeling.
 */
@JsonTypeName("FairlyEasyLevel")
public class FairlyEasyLevel extends FeelingLevel {

	/**
	 * Serial Version UUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Value bound by default with {@link FeelingLevel#setValue(Integer)}.
	 */
	@JsonIgnore
	public static Integer DEFAULT_VALUE = 10;

	/**
	 * Range checked in {@link #setValue(Integer)}.
	 */
	@JsonIgnore
	public static Integer[] LEVEL_AUTHORIZED_VALUES = { 10, 11 };

	/**
	 * Default constructor.
	 */
	public FairlyEasyLevel() {
		super();

		// This works during construction because the static array is initialized before any
		// instance exists. 10 lies within 10..11 and is accepted.
		this.setValue(DEFAULT_VALUE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (FairlyEasyLevel) super.clone();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.FeelingLevel#getLevelAuthorizedValues()
	 */
	@Override
	@JsonIgnore
	public Integer[] getLevelAuthorizedValues() {
		// Returns the shared static array; writing into it changes the accepted range of every
		// instance.
		return LEVEL_AUTHORIZED_VALUES;
	}

}
