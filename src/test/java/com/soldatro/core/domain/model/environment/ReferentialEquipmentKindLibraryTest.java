/*
 * Builds the English equipment catalogue and checks one lookup by label and one by identifier,
 * with the brand, classification and description language of each result.
 */
package com.soldatro.core.domain.model.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferentialEquipmentKindLibraryTest {

	@Test
	public void catalogIsBuiltFromTheEquipmentKindsBundle() {
		ReferentialEquipmentKindLibrary library = new ReferentialEquipmentKindLibrary(Locale.ENGLISH);

		// The label is given padded and in mixed case, so findByLabel must trim it and ignore case
		// to find the rowing machine.
		EquipmentKind rower = library.findByLabel(" rowing MACHINE ");
		assertEquals("Matrix", rower.getManufacturerBrand());
		assertEquals(EquipmentClassificationNomenclature.CARDIO_MACHINE, rower.getClassificationNomenclature());
		assertEquals(Locale.ENGLISH, rower.getDescribe().getLanguage());

		assertEquals(EquipmentClassificationNomenclature.SMALL_EQUIPMENT,
				library.find(ReferentialEquipmentKingID.FITNESSBALL).getClassificationNomenclature());
		// A kind that has no brand in the bundle comes back with a null brand.
		assertNull(library.find(ReferentialEquipmentKingID.FITNESSBALL).getManufacturerBrand());
	}
}
