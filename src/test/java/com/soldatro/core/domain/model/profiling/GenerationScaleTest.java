/*
 * Checks that a person born forty years ago is middle-aged, that the owner's account counts in the
 * wider adult group but not the young adult one, and that a negative age matches no generation.
 */
package com.soldatro.core.domain.model.profiling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenerationScaleTest {

	@Test
	public void accountIsIncludedInTheGroupsOfItsOwnersAge() {
		Calendar birthday = Calendar.getInstance();
		birthday.add(Calendar.YEAR, -40);
		// The extra ten days keep the age at forty whatever day the test runs, away from the
		// birthday edge.
		birthday.add(Calendar.DAY_OF_YEAR, -10);
		Person owner = new Person();
		owner.setAge(birthday.getTime());
		UserAccount account = new UserAccount("practicer@example.org");
		account.setOwner(owner);

		assertEquals(Generation.MIDDLE_AGED_ADULT, owner.generation());
		assertTrue(account.isIncluded(Generation.ADULT));
		assertFalse(account.isIncluded(Generation.YOUNG_ADULT));
		assertNull(new GenerationScale().findGeneration(-1));
	}
}
