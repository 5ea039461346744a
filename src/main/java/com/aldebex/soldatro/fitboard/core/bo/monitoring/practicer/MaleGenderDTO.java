/*
 * Gives the male gender its screen label and icon resource ids. PracticerGenderReferential also
 * returns it as the default gender.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * The male gender.
 */
public class MaleGenderDTO extends GenderLevelDTO {

	private static final long serialVersionUID = 1L;

	@Override
	public int getResourceLabelId() {
		return R.string.gender_male_label;
	}

	@Override
	public int getResourceIconId() {
		return R.drawable.ic_gender_male;
	}
}
