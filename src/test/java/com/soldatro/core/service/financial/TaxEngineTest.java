/*
 * Checks that a tax percentage stored as a fraction raises the price by that share, so 100 at 0.2
 * gives 120, and that a null tax leaves the price as it is.
 */
package com.soldatro.core.service.financial;

import static org.junit.Assert.assertEquals;

import com.soldatro.core.domain.model.financial.Tax;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaxEngineTest {

	@Test
	public void appliesThePercentageAsAFractionOfThePrice() {
		TaxEngine engine = new TaxEngine();
		Tax vat = new Tax("VAT", 0.2, "FR", Tax.TYPE.GENERAL_SALE);

		assertEquals(120.0, engine.taxedPrice(100.0, vat), 0.0001);
		assertEquals(100.0, engine.taxedPrice(100.0, null), 0.0001);
	}
}
