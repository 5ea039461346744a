/*
 * Checks the target zones the helper derives for a practicer. With a birthday and a resting rate,
 * each zone is a range of pulses taken from the heart rate reserve, and a rate is matched to the
 * zone containing it. With neither a measured maximum nor a birthday, the helper throws
 * UnknownPersonAgeException.
 */
package com.aldebex.soldatro.core.utils.monitoring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.UnknownPersonAgeException;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartRateHelperTest {

	@Test
	public void zonesSplitTheHeartRateReserveOfAManOfThirty() throws UnknownPersonAgeException {
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		Calendar birthday = new GregorianCalendar();
		birthday.add(Calendar.YEAR, -30);
		practicer.setBirthday(birthday.getTime());
		practicer.setSex(UserAccountDTO.MALE_SEX);
		practicer.setCoreRateInPulsePerMinuteWithoutActivity(60);
		HeartRateHelper helper = new HeartRateHelper(RuntimeEnvironment.getApplication());

		// Maximum 220 - 30 = 190, reserve 190 - 60 = 130: 70 % is 60 + 91 = 151
		Map<HeartRateTargetZoneDTO, Double[]> zones = helper.calculateZoneIntensitiesReferentialAbout(practicer,
				helper.getHeartRateScale());
		HeartRateTargetZoneDTO moderate = new HeartRateTargetZoneDTO(HeartRateTargetZoneDTO.Intensity.MODERATE);
		// The upper bound 164 is 60 + 104, that is 80 % of the same reserve of 130.
		assertArrayEquals(new Double[] { 151d, 164d }, zones.get(moderate));
		// 155 lies between 151 and 164. A new zone instance finds the map entry, so the zone keys
		// compare by value.
		assertEquals(moderate, helper.findTarget(zones, 155));
		// 100 is below the lowest expected bound, so the lookup gives null rather than the nearest
		// zone.
		assertNull(helper.findTarget(zones, 100));
	}

	@Test(expected = UnknownPersonAgeException.class)
	public void withoutMeasuredMaximumTheAgeIsNeeded() throws UnknownPersonAgeException {
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		// Only the sex is set: there is no birthday and, unlike the test above, no resting rate.
		practicer.setSex(UserAccountDTO.FEMALE_SEX);
		HeartRateHelper helper = new HeartRateHelper(RuntimeEnvironment.getApplication());
		helper.calculateZoneIntensitiesReferentialAbout(practicer, helper.getHeartRateScale());
	}
}
