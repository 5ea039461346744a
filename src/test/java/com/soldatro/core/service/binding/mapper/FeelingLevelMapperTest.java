/*
 * Checks both directions of the feeling level mapping. A DTO value is looked up in the Borg scale
 * it names and gives a level subclass that carries the value and the comment. A value absent from
 * that scale maps to null, and a level maps back to its value together with its scale.
 */
package com.soldatro.core.service.binding.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldatro.core.domain.model.monitoring.measure.BorgScaleDTO;
import com.soldatro.core.domain.model.monitoring.measure.FeelingLevel;
import com.soldatro.core.domain.model.monitoring.measure.FeelingLevelDTO;
import com.soldatro.core.domain.model.monitoring.measure.SomewhatDifficultLevel;
import com.soldatro.core.domain.model.monitoring.measure.VeryEasyLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeelingLevelMapperTest {

	@Test
	public void looksTheFeltValueUpInTheBorgScaleItComesFrom() {
		// Value 13, read on the 15 levels scale.
		FeelingLevelDTO felt = new FeelingLevelDTO(13, BorgScaleDTO.SCALE_15_LEVELS_COUNT);
		felt.setComment("hard at the end");

		FeelingLevel level = (FeelingLevel) new FeelingLevelMapper().transform(felt);

		assertTrue(level instanceof SomewhatDifficultLevel);
		assertEquals(Integer.valueOf(13), level.getValue());
		assertEquals("hard at the end", level.getComment());
		// 13 is not a level of the 8 levels scale
		assertNull(new FeelingLevelMapper().transform(new FeelingLevelDTO(13, BorgScaleDTO.SCALE_8_LEVELS_COUNT)));
	}

	@Test
	public void mapsALevelBackToTheSameValueOfItsScale() {
		FeelingLevelDTO dto = (FeelingLevelDTO) new FeelingLevelMapper().transform(new VeryEasyLevel());

		// A very easy level maps to 8 on the 8 levels scale.
		assertEquals(Integer.valueOf(8), dto.getValue());
		assertEquals(BorgScaleDTO.SCALE_8_LEVELS_COUNT, dto.getScaleSource());
	}
}
