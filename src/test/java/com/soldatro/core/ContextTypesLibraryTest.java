/*
 * Checks the libraries that read resource bundles. A context type translates to its English label,
 * and a new KPI carries one description per supported language. The English description stays
 * English when the default locale is French, and a null locale is refused.
 */
package com.soldatro.core;

import static org.junit.Assert.assertEquals;

import com.soldatro.core.context.SportivePracticeContextFactory;
import com.soldatro.core.domain.model.KPI;
import com.soldatro.core.domain.model.Presentation;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContextTypesLibraryTest {

	@Test
	public void librariesReadTheirBundles() {
		assertEquals("Without any equipment", new ContextTypesLibrary().translate(Locale.ENGLISH,
				SportivePracticeContextFactory.ContextType.WITHOUT_ANY_EQUIPMENT));
		// A new KPI is described in every supported language.
		assertEquals(KPIDescriptionsLibrary.supportedLanguages().length, new KPI().getDescription().size());
	}

	/** On a French device, a new indicator's English description is still in English. */
	@Test
	public void anEnglishDescriptionStaysEnglishOnAFrenchDevice() {
		Locale deviceLocale = Locale.getDefault();
		// The default locale is changed for the whole JVM, so the finally block puts it back even
		// if an assertion fails.
		Locale.setDefault(Locale.FRENCH);
		try {
			// The first description in the iteration is taken as the English one, so this check
			// relies on the collection's order.
			Presentation english = new KPI().getDescription().iterator().next();

			assertEquals(Locale.ENGLISH, english.getLanguage());
			assertEquals("Undefined indicator", english.getLabel());
		} finally {
			Locale.setDefault(deviceLocale);
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void aLocaleIsRequired() {
		new ContextTypesLibrary().translate(null, SportivePracticeContextFactory.ContextType.WITHOUT_ANY_EQUIPMENT);
	}
}
