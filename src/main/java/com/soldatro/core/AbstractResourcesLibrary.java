package com.soldatro.core;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base of the translation libraries: each subclass hands the base name of its resource bundle
 * (for example "context_types_bundle") and reads its texts from the bundle of a locale.
 * 
 */
public abstract class AbstractResourcesLibrary {

	/**
	 * Base name of the bundle family loaded by this library.
	 */
	private final String resourceBundleBaseName;

	/**
	 * @param resourceBundleBaseName
	 *            base name of the bundle family (the .properties files shipped with the
	 *            application resources).
	 * @throws IllegalArgumentException
	 *             if the base name is null or empty.
	 */
	protected AbstractResourcesLibrary(String resourceBundleBaseName) throws IllegalArgumentException {
		if ((resourceBundleBaseName == null) || resourceBundleBaseName.equals("")) {
			throw new IllegalArgumentException("The resource bundle name must be defined !");
		}
		this.resourceBundleBaseName = resourceBundleBaseName;
	}

	/**
	 * Loads the bundle of the library for a locale. The usual fallback applies: the bundle of the
	 * language, then the default one (without suffix).
	 * 
	 * @param locale
	 *            the wanted language.
	 * @return the bundle.
	 * @throws IllegalArgumentException
	 *             if the locale is null.
	 */
	protected ResourceBundle getBundle(Locale locale) throws IllegalArgumentException {
		if (locale == null) {
			throw new IllegalArgumentException("Language parameter must be defined !");
		}
		return ResourceBundle.getBundle(this.resourceBundleBaseName, locale, AbstractResourcesLibrary.class.getClassLoader(),
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
	}
}
