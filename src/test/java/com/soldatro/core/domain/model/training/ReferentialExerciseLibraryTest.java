/*
 * Checks the built-in exercise library. Looking up a referential id builds a full exercise
 * labelled in the library's locale. Lookups by alternative label ignore case and surrounding
 * spaces, and the library's locale, not the device default, decides the language.
 */
package com.soldatro.core.domain.model.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReferentialExerciseLibraryTest {

	@Test
	public void buildsTheExerciseOfAReferentialIdInTheLibrarysLanguage() {
		Exercise lunges = new ReferentialExerciseLibrary(Locale.FRENCH).find(ReferentialExerciseID.LUNGES);

		assertTrue(lunges.getKind() instanceof MuscleBuildingExerciseKind);
		assertEquals("Fentes", lunges.getKind().getPresentation().getLabel());
		// The first item to execute is expected to be a series: three executions of three repeats,
		// the first of twelve loops, working the legs.
		ExerciseSerie serie = (ExerciseSerie) lunges.getToExecute().get(0);
		assertEquals(Integer.valueOf(3), serie.getExecutingQuantity());
		assertEquals(3, serie.getRepeats().size());
		assertEquals(Long.valueOf(12), serie.getRepeats().get(0).getLoopToExecute());
		assertTrue(serie.getWorkedMuscleGroup() instanceof Legs);
	}

	@Test
	public void findsAnExerciseByOneOfItsAlternativeLabels() {
		ReferentialExerciseLibrary library = new ReferentialExerciseLibrary(Locale.ENGLISH);

		assertEquals(39, library.findAll().size());
		// Upper case and surrounding spaces in the query still find the entry; an unknown label
		// gives null.
		assertEquals("Lunges", library.findAlternativeKind(" forward LUNGES ").getKind().getPresentation().getLabel());
		assertNull(library.findAlternativeKind("juggling"));
	}

	/** On a French device, the English library still names and finds its exercises in English. */
	@Test
	public void anEnglishLibraryStaysEnglishOnAFrenchDevice() {
		Locale deviceLocale = Locale.getDefault();
		Locale.setDefault(Locale.FRENCH);
		try {
			Exercise lunges = new ReferentialExerciseLibrary(Locale.ENGLISH).findAlternativeKind("forward lunges");

			assertEquals("Lunges", lunges.getKind().getPresentation().getLabel());
		} finally {
			// Restoring the default in finally keeps French from leaking into later tests, even
			// when an assertion fails.
			Locale.setDefault(deviceLocale);
		}
	}
}
