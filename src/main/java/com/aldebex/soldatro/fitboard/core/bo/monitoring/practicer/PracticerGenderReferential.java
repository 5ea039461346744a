package com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer;

import java.util.ArrayList;
import java.util.List;

/**
 * The genders a practicer may be given, and the one given when none is known.
 */
public final class PracticerGenderReferential {

	private PracticerGenderReferential() {
	}

	/**
	 * @return a new list: male, female
	 */
	public static List<GenderLevelDTO> getPracticerGenderScale() {
		List<GenderLevelDTO> scale = new ArrayList<GenderLevelDTO>();
		scale.add(new MaleGenderDTO());
		scale.add(new FemaleGenderDTO());
		return scale;
	}

	/**
	 * @return the gender of a person whose gender is unknown: male, as the profile services store
	 *         an unknown gender
	 */
	public static GenderLevelDTO getDefault() {
		return new MaleGenderDTO();
	}
}
