package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Transfer form of a {@link FeelingLevel}: the value selected on a Borg scale, the scale it was
 * taken from and a free comment.
 */
@JsonTypeName("FeelingLevelDTO")
public class FeelingLevelDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Selected value on the scale. */
	private Integer value;

	/** Free comment. */
	private String comment;

	/** Levels count of the scale the value belongs to. */
	private int scaleSource = BorgScaleDTO.SCALE_8_LEVELS_COUNT;

	public FeelingLevelDTO() {
	}

	/**
	 * @param value the selected value
	 * @param scaleSource the levels count of the scale the value belongs to
	 */
	public FeelingLevelDTO(Integer value, int scaleSource) {
		this.value = value;
		this.scaleSource = scaleSource;
	}

	public String getComment() {
		return comment;
	}

	public int getScaleSource() {
		return scaleSource;
	}

	public Integer getValue() {
		return value;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setScaleSource(int scaleSource) {
		this.scaleSource = scaleSource;
	}

	public void setValue(Integer value) {
		this.value = value;
	}
}
