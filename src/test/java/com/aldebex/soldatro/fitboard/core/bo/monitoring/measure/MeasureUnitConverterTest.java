/*
 * Checks weight conversion: a weight entered in pounds is kept in kilograms, both as the
 * practicer's current weight and in the dated history, and a conversion with no unit is refused.
 */
package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.rule.PracticerWeightUpdateRule;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasureUnitConverterTest {

	@Test
	public void aWeightEnteredInPoundsIsKeptInKilograms() {
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		Date today = new Date();

		// updateWeight reports whether it accepted the update, and the date passed here is the key
		// used to read the history below.
		assertTrue(new PracticerWeightUpdateRule().updateWeight(practicer, today, 22.0, MeasureUnitDTO.POUND));

		// 22 lb x 0.45359237 kg/lb
		assertEquals(9.979, practicer.getCurrentWeight(), 0.001);
		assertEquals(9.979, practicer.getWeightHistory().get(today), 0.001);
	}

	@Test(expected = IllegalArgumentException.class)
	public void aConversionWithoutUnitIsRefused() {
		// A null first unit argument must make the converter throw IllegalArgumentException.
		MeasureUnitConverter.convertWeightMeasure(null, 70.0, MeasureUnitDTO.KILOGRAM);
	}
}
