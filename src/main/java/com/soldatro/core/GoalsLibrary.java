package com.soldatro.core;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Library for translations of the goals, problem kinds and personal constraints of the
 * referential (the codes given by
 * {@link com.soldatro.core.domain.model.goals.ProblemKindReferentialLabelID} and
 * {@link com.soldatro.core.domain.model.goals.PersonalConstraintSupportedReferentialLabelID}).
 * 
 */
public class GoalsLibrary extends AbstractResourcesLibrary {

	/**
	 * Base name of the bundle holding the goal texts.
	 */
	private static String RESOURCE_BUNDLE_FILE_NAME = "goals_bundle";

	public GoalsLibrary() {
		super(RESOURCE_BUNDLE_FILE_NAME);
	}

	/**
	 * @param locale
	 *            the wanted language.
	 * @param code
	 *            the key of the text.
	 * @return the translation of the code in that language.
	 * @throws IllegalArgumentException
	 *             if an argument is null or the code empty.
	 */
	public String translate(Locale locale, String code) throws IllegalArgumentException {
		if (locale == null) {
			throw new IllegalArgumentException("Language parameter must be defined !");
		}
		if ((code == null) || code.equals("")) {
			throw new IllegalArgumentException("Code parameter must be defined !");
		}

		ResourceBundle bundle = getBundle(locale);
		// Throws MissingResourceException when the key is absent from the bundle chain.
		return bundle.getString(code);
	}
}
