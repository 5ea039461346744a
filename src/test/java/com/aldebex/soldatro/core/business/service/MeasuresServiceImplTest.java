/*
 * Checks the body mass index given by the factory's measures service, and that a zero height is
 * rejected.
 */
package com.aldebex.soldatro.core.business.service;

import static org.junit.Assert.assertEquals;

import com.aldebex.soldatro.core.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasuresServiceImplTest {

	@Test
	public void bmiIsTheWeightOverTheSquaredHeightInMeters() {
		// 175 cm is 1.75 m, which squared is 3.0625; 70 / 3.0625 is about 22.857, within 0.005 of
		// 22.86.
		assertEquals(22.86, ServiceFactory.getMeasuresService().getBMI(175, 70d), 0.005);
	}

	@Test(expected = IllegalArgumentException.class)
	public void anUnknownHeightIsRefused() {
		ServiceFactory.getMeasuresService().getBMI(0, 70d);
	}
}
