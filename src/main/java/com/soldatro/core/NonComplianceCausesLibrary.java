/*
 * Turns a TranslatingCode into text for a locale by reading the code's resource key from the
 * "non_compliance_causes_bundle" resource bundle.
 */
package com.soldatro.core;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Library for translations of possible causes for domain rules non-compliancy.
 * 
 */
public class NonComplianceCausesLibrary extends AbstractResourcesLibrary {
	private static String RESOURCE_BUNDLE_FILE_NAME = "non_compliance_causes_bundle";

	public NonComplianceCausesLibrary() {
		super(RESOURCE_BUNDLE_FILE_NAME);
	}

	public String translate(Locale locale, TranslatingCode code)
			throws IllegalArgumentException {
		if (locale == null) {
			throw new IllegalArgumentException(
					"Language parameter must be defined !");
		}

		if (code == null) {
			throw new IllegalArgumentException(
					"Code parameter must be defined !");
		}

		ResourceBundle bundle = getBundle(locale);
		// A null locale or code is rejected above; a key missing from the bundle raises
		// MissingResourceException here.
		return bundle.getString(code.getResourceNameCode());	
	}
}
