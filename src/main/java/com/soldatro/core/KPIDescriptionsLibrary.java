package com.soldatro.core;

import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.agreement.kpi.KPIName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Library for the translated descriptions of the key process indicators ({@link KPIName}).
 * 
 */
public class KPIDescriptionsLibrary extends AbstractResourcesLibrary {

	/**
	 * Base name of the bundle holding, for each indicator, a label ("code.label") and a
	 * description ("code.description").
	 */
	private static String RESOURCE_BUNDLE_FILE_NAME = "kpi_descriptions_bundle";

	public KPIDescriptionsLibrary() {
		super(RESOURCE_BUNDLE_FILE_NAME);
	}

	/**
	 * @return the languages in which every indicator is described.
	 */
	public static Locale[] supportedLanguages() {
		return new Locale[] {Locale.ENGLISH, Locale.FRENCH};
	}

	/**
	 * @param name
	 *            the indicator.
	 * @return one complete presentation of the indicator for each supported language.
	 * @throws IllegalArgumentException
	 *             if the name is null.
	 */
	public Collection<Presentation> getTranslatedPresentations(KPIName name) throws IllegalArgumentException {
		if (name == null) {
			throw new IllegalArgumentException("Code parameter must be defined !");
		}

		Collection<Presentation> presentations = new ArrayList<Presentation>();

		for (Locale language : supportedLanguages()) {
			ResourceBundle bundle = getBundle(language);
			Presentation presentation = new Presentation();

			presentation.setLanguage(language);
			presentation.setLabel(bundle.getString(name.getResourceNameCode() + ".label"));
			presentation.setDescribe(bundle.getString(name.getResourceNameCode() + ".description"));
			presentations.add(presentation);
		}
		return presentations;
	}
}
