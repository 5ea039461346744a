/*
 * Builds MeasureTheme objects whose label is read, for a given locale, from the
 * "measure_themes_bundle" resource bundle. Each public getter only picks a fixed TranslatingCode
 * and passes it with the locale to one private helper. The helper checks both arguments, loads the
 * bundle through the inherited getBundle, and returns a new theme whose label comes from the
 * code's resource key.
 */
package com.soldatro.core;

import com.soldatro.core.domain.model.monitoring.measure.MeasureTheme;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Library for translations of {@link MeasureTheme}.
 * 
 */
public class MeasureThemeLibrary extends AbstractResourcesLibrary {

	private static String RESOURCE_BUNDLE_FILE_NAME = "measure_themes_bundle";

	public MeasureThemeLibrary() {
		super(RESOURCE_BUNDLE_FILE_NAME);
	}

	/**
	 * Checks locale before code, so a call with both null reports the missing language; an absent
	 * key is raised by ResourceBundle.getString as MissingResourceException.
	 */
	private MeasureTheme getTranslatedTheme(Locale locale, TranslatingCode code)
			throws IllegalArgumentException {
		if (locale == null) {
			throw new IllegalArgumentException(
					"Language parameter must be defined !");
		}
		if (code == null) {
			throw new IllegalArgumentException(
					"Code parameter must be defined !");
		}

		// A new theme is built on each call, so callers never share an instance, and only its
		// label is filled in here.
		MeasureTheme theme = new MeasureTheme();

		ResourceBundle bundle = getBundle(locale);
		// Example: getBalanceTheme(Locale.FRENCH) reads key "measuretheme.balance.label" from the
		// French variant of the bundle.
		theme.setLabel(bundle.getString(code.getResourceNameCode()));

		return theme;
	}

	public MeasureTheme getBalanceTheme(Locale locale)
			throws IllegalArgumentException {
		return getTranslatedTheme(locale,
				TranslatingCode.MEASURE_THEME_BALANCE_LABEL);
	}

	public MeasureTheme getEnduranceTheme(Locale locale)
			throws IllegalArgumentException {
		return getTranslatedTheme(locale,
				TranslatingCode.MEASURE_THEME_ENDURANCE_LABEL);
	}

	public MeasureTheme getFlexibilityTheme(Locale locale)
			throws IllegalArgumentException {
		return getTranslatedTheme(locale,
				TranslatingCode.MEASURE_THEME_FLEXIBILITY_LABEL);
	}

	public MeasureTheme getHeartRateMonitoringTheme(Locale locale)
			throws IllegalArgumentException {
		return getTranslatedTheme(locale,
				TranslatingCode.MEASURE_THEME_HR_LABEL);
	}

	public MeasureTheme getHeightMonitoringTheme(Locale locale)
			throws IllegalArgumentException {
		return getTranslatedTheme(locale,
				TranslatingCode.MEASURE_THEME_HEIGHT_LABEL);
	}

	public MeasureTheme getStrengthTheme(Locale locale)
			throws IllegalArgumentException {
		return getTranslatedTheme(locale,
				TranslatingCode.MEASURE_THEME_STRENGTH_LABEL);
	}

	public MeasureTheme getWalkVelocityTheme(Locale locale)
			throws IllegalArgumentException {
		return getTranslatedTheme(locale,
				TranslatingCode.MEASURE_THEME_VELOCITY_WALK_LABEL);
	}

	public MeasureTheme getWeightMonitoringTheme(Locale locale)
			throws IllegalArgumentException {
		return getTranslatedTheme(locale,
				TranslatingCode.MEASURE_THEME_WEIGHT_LABEL);
	}

}
