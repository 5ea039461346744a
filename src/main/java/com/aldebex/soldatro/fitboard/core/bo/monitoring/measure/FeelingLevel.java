package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import java.io.Serializable;

/**
 * A level of felt difficulty on a Borg scale. Each kind of level accepts a range of values of the
 * 15 levels scale (6 to 20); the 8 levels scale keeps each kind at its default value.
 */
public abstract class FeelingLevel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Selected value, within {@link #getLevelAuthorizedValues()}, or null.
	 */
	private Integer value;

	/**
	 * Free comment.
	 */
	private String comment;

	/**
	 * The scale the level belongs to: {@link BorgScale#SCALE_8_LEVELS_COUNT} by default.
	 */
	private int scaleSource;

	protected FeelingLevel() {
		this.value = Integer.valueOf(-1);
		this.scaleSource = BorgScale.SCALE_8_LEVELS_COUNT;
	}

	/**
	 * @return the lowest and highest values (inclusive) that the level accepts, ascending
	 */
	public abstract Integer[] getLevelAuthorizedValues();

	/**
	 * @return true when the value lies within {@link #getLevelAuthorizedValues()}
	 */
	boolean holds(int value) {
		Integer[] range = getLevelAuthorizedValues();
		return value >= range[0] && value <= range[range.length - 1];
	}

	public Integer getValue() {
		return value;
	}

	/**
	 * Sets the value when the level accepts it; otherwise the value is kept. Null is accepted.
	 */
	public void setValue(Integer value) {
		Integer[] authorized = getLevelAuthorizedValues();
		if (value == null || authorized == null || authorized.length == 0 || holds(value)) {
			this.value = value;
		}
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getScaleSource() {
		return scaleSource;
	}

	public void setScaleSource(int scaleSource) {
		this.scaleSource = scaleSource;
	}

	/**
	 * Two levels are equal when they are of the same kind and hold the same value.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		FeelingLevel other = (FeelingLevel) o;
		return value == null ? other.value == null : value.equals(other.value);
	}

	@Override
	public int hashCode() {
		return getClass().hashCode() * 31 + (value == null ? 0 : value.hashCode());
	}
}
