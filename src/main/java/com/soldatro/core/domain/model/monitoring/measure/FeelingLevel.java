package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Provide a generic class to handle any body feeling.
 */
@JsonSubTypes(
	{
		// Names must match each subclass's JsonTypeName. A missing or unknown type property
		// deserializes as GenericLevel.
		@JsonSubTypes.Type(name = "DifficultLevel", value = DifficultLevel.class),
		@JsonSubTypes.Type(name = "FairlyEasyLevel", value = FairlyEasyLevel.class),
		@JsonSubTypes.Type(name = "GenericLevel", value = GenericLevel.class),
		@JsonSubTypes.Type(name = "SomewhatDifficultLevel", value = SomewhatDifficultLevel.class),
		@JsonSubTypes.Type(name = "UnknownTiredLevel", value = UnknownTiredLevel.class), @JsonSubTypes.Type(name = "VeryDifficultLevel", value = VeryDifficultLevel.class),
		@JsonSubTypes.Type(name = "VeryEasyLevel", value = VeryEasyLevel.class), @JsonSubTypes.Type(name = "VeryVeryDifficultLevel", value = VeryVeryDifficultLevel.class),
		@JsonSubTypes.Type(name = "VeryVeryEasyLevel", value = VeryVeryEasyLevel.class) })
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = GenericLevel.class)
@JsonTypeName("FeelingLevel")
public abstract class FeelingLevel implements Serializable {

	/**
	 * Serial version UUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Selected value. Should be within {@link #getLevelAuthorizedValues()}.
	 * Maybe <code>null</code>.
	 */
	private Integer value;

	/**
	 * Free comment.
	 */
	private String comment;

	/**
	 * Could escape modification if needed
	 */
	private int scaleSource;

	/**
	 * Init by default
	 */
	protected FeelingLevel() {
		super();

		// Assigned directly, bypassing the range check. Subclass constructors then call setValue
		// with their default, and -1 remains if that default is rejected.
		this.value = Integer.valueOf(-1);
		this.scaleSource = BorgScale.SCALE_8_LEVELS_COUNT;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// A shallow copy is enough: the fields are an Integer, a String and an int.
		return (FeelingLevel) super.clone();
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return this.comment;
	}

	/**
	 * @return {@link FeelingLevel#value} must be included in.
	 */
	@JsonIgnore
	public abstract Integer[] getLevelAuthorizedValues();

	/**
	 * @return the scaleSource : {@link BorgScale#SCALE_8_LEVELS_COUNT} by default.
	 */
	public int getScaleSource() {
		return this.scaleSource;
	}

	/**
	 * @return the value : should be within
	 *         {@link #getLevelAuthorizedValues()}.<br />
	 *         Maybe <code>null</code>.
	 */
	public Integer getValue() {
		return this.value;
	}

	/**
	 * @param comment
	 *            the comment to set.<br />
	 *            Maybe <code>null</code>.
	 */
	public void setComment(final String comment) {
		this.comment = comment;
	}

	/**
	 * @param scaleSource
	 *            the scaleSource to set
	 */
	public void setScaleSource(final int scaleSource) {
		this.scaleSource = scaleSource;
	}

	/**
	 * Set if ok. Otherwise nothing is applied.
	 * 
	 * @param value
	 *            the value to set. Maybe <code>null</code>.<br />
	 */
	public void setValue(final Integer value) {
		// Only the first and last entries are read, as an inclusive range, so the array must be
		// ascending. With {10, 11}, 10 and 11 are stored, while 12 is silently ignored and the old
		// value kept.
		if ((this.getLevelAuthorizedValues() != null) && (this.getLevelAuthorizedValues().length > 0)) {
			if (value != null) {
				if (this.getLevelAuthorizedValues().length > 1) {
					if ((value >= this.getLevelAuthorizedValues()[0]) && (value <= this.getLevelAuthorizedValues()[this.getLevelAuthorizedValues().length - 1])) {
						this.value = value;
					}
				} else {
					// A single entry requires an exact match.
					if (value.intValue() == this.getLevelAuthorizedValues()[0].intValue()) {
						this.value = value;
					}
				}
			} else {
				// null is always accepted and clears the value; with no authorized values any
				// value is stored.
				this.value = value;
			}
		} else {
			this.value = value;
		}
	}
}
