package com.soldatro.core;

import static org.junit.Assert.assertEquals;

import com.soldatro.core.context.SportivePracticeContextFactory;
import com.soldatro.core.domain.model.KPI;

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

	@Test(expected = IllegalArgumentException.class)
	public void aLocaleIsRequired() {
		new ContextTypesLibrary().translate(null, SportivePracticeContextFactory.ContextType.WITHOUT_ANY_EQUIPMENT);
	}
}
