/*
 * Checks that a heart rate report averages its measured rates and places that average, as a share
 * of the subject's measured maximum, in a target zone. Unmeasured rates are skipped, and a share
 * below every zone gives no zone.
 */
package com.soldatro.core.domain.model.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soldatro.core.domain.model.monitoring.measure.HeartRate;
import com.soldatro.core.domain.model.monitoring.measure.HeartRateTargetZone;
import com.soldatro.core.domain.model.profiling.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeartRateReportTest {

	private static HeartRate rate(int beatsPerMinute) {
		HeartRate rate = new HeartRate();
		rate.setBeatsPerMinuteCount(beatsPerMinute);
		return rate;
	}

	@Test
	public void theAverageRateIsPlacedInTheZoneOfTheSubjectsMaximum() {
		Person subject = new Person();
		subject.setMeasuredMaximumHeartRate(200);
		List<HeartRate> rates = new ArrayList<HeartRate>();
		rates.add(rate(150));
		rates.add(rate(170));
		HeartRateReport report = new HeartRateReport();
		report.setSubject(subject);
		report.setMeasuredRates(rates);

		// average 160 is 80 % of 200
		assertEquals(HeartRateTargetZone.HARD, report.averageSupportedZone());

		// an unmeasured rate is left out of the average
		rates.add(rate(-1));
		// If -1 were counted, the average would drop to (150 + 170 - 1) / 3, about 106, which is
		// 53 % of the maximum.
		assertEquals(HeartRateTargetZone.HARD, report.averageSupportedZone());

		// The list changes in place after setMeasuredRates, with no second call, before each later
		// check.
		rates.clear();
		rates.add(rate(90));
		// 45 % of the maximum is under the lowest zone
		assertNull(report.averageSupportedZone());
	}
}
