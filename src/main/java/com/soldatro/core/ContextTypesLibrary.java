package com.soldatro.core;

import com.soldatro.core.context.SportivePracticeContextFactory;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Library for translations of {@link SportivePracticeContextFactory.ContextType}.
 * 
 */
public class ContextTypesLibrary extends AbstractResourcesLibrary {

	/**
	 * Base name of the bundle loaded by the parent library for each locale.
	 */
	private static String RESOURCE_BUNDLE_FILE_NAME = "context_types_bundle";

	/**
	 * Init the library with the specified resource name.
	 */
	public ContextTypesLibrary() {
		super(RESOURCE_BUNDLE_FILE_NAME);
	}

	/**
	 * @param locale
	 * @param contextType
	 * @return the translation of the specified code and locale combination
	 */
	public String translate(Locale locale,
			SportivePracticeContextFactory.ContextType contextType)
			throws IllegalArgumentException {
		
		// Both arguments are checked before any bundle lookup, so a null yields
		// IllegalArgumentException rather than a failure deeper in.
		if (locale == null) {
			throw new IllegalArgumentException(
					"Language parameter must be defined !");
		}
		if (contextType == null) {
			throw new IllegalArgumentException(
					"Code parameter must be defined !");
		}

		ResourceBundle bundle = getBundle(locale);
		// ResourceBundle.getString throws MissingResourceException when the key is absent from the
		// bundle chain for this locale.
		return  bundle.getString(contextType.getResourceNameCode());
		
	}
	
}
