package com.aldebex.soldatro.core.utils.monitoring;

import android.content.Context;

import com.aldebex.soldatro.core.business.CoreRateCalculator;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateScale;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.soldatro.core.UnknownPersonAgeException;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Heart rate zones of a person and the zone of a measured heart rate.<br>
 * The zones of the scale are given as percentages of the heart rate reserve (Karvonen): a zone
 * from b% to t% holds the rates from <code>rest + reserve x b / 100</code> to
 * <code>rest + reserve x t / 100</code>, where the reserve is the maximum heart rate less the
 * resting heart rate. Without a known resting rate, the zones are percentages of the maximum.
 */
public class HeartRateHelper {

	private final HeartRateScale heartRateScale;

	/**
	 * @param context A context of the application.
	 */
	public HeartRateHelper(Context context) {
		this.heartRateScale = new HeartRateScale();
	}

	/**
	 * @return The scale of the heart rate target zones.
	 */
	public HeartRateScale getHeartRateScale() {
		return this.heartRateScale;
	}

	/**
	 * The maximum heart rate of the person is the measured one when known, else the average one of
	 * his age and sex.
	 * 
	 * @param person The person.
	 * @param scale The scale of the target zones.
	 * @return Each zone of the scale, in the order of the scale, with its lowest and highest heart
	 *         rates (beats per minute); null when the maximum heart rate is not measured and the
	 *         sex of the person is unknown or the birthday in the future.
	 * @throws UnknownPersonAgeException when the maximum heart rate is not measured and the age is
	 *             unknown.
	 * @throws IllegalArgumentException when the person or the scale is null.
	 */
	public Map<HeartRateTargetZoneDTO, Double[]> calculateZoneIntensitiesReferentialAbout(UserAccountDTO person,
			HeartRateScale scale) throws UnknownPersonAgeException, IllegalArgumentException {
		if (person == null || scale == null) {
			throw new IllegalArgumentException("The person and the heart rate scale must be defined !");
		}
		double maximum;
		if (person.getMeasuredMaximumCoreRate() != null && person.getMeasuredMaximumCoreRate() > 0) {
			maximum = person.getMeasuredMaximumCoreRate();
		} else {
			try {
				maximum = new CoreRateCalculator().calculateAverageMaximumCoreFrequency(person.getBirthday(), person.getSex());
			} catch (IllegalArgumentException unknownSexOrFutureBirthday) {
				return null;
			}
		}
		double rest = 0;
		Integer restingRate = person.getCoreRateInPulsePerMinuteWithoutActivity();
		if (restingRate != null && restingRate > 0 && restingRate < maximum) {
			rest = restingRate;
		}
		double reserve = maximum - rest;
		Map<HeartRateTargetZoneDTO, Double[]> intensities = new LinkedHashMap<HeartRateTargetZoneDTO, Double[]>();
		for (HeartRateTargetZoneDTO zone : scale.getTargetZones()) {
			double bottom = zone.getIntensity().getBottomPercentage();
			double top = zone.getIntensity().getTopPercentage();
			intensities.put(zone, new Double[] { rest + reserve * bottom / 100d, rest + reserve * top / 100d });
		}
		return intensities;
	}

	/**
	 * @param zoneIntensities The zones with their heart rates, as computed by
	 *            {@link #calculateZoneIntensitiesReferentialAbout}.
	 * @param beatsPerMinute The measured heart rate.
	 * @return The zone holding the rate (from its lowest rate included to its highest rate
	 *         excluded); a rate at or above the highest rate of the scale belongs to the highest
	 *         zone; null below the lowest zone, or without zones.
	 */
	public HeartRateTargetZoneDTO findTarget(Map<HeartRateTargetZoneDTO, Double[]> zoneIntensities, int beatsPerMinute) {
		HeartRateTargetZoneDTO highest = null;
		double highestTop = Double.NEGATIVE_INFINITY;
		if (zoneIntensities == null) {
			return null;
		}
		for (Map.Entry<HeartRateTargetZoneDTO, Double[]> entry : zoneIntensities.entrySet()) {
			Double[] limits = entry.getValue();
			if (beatsPerMinute >= limits[0] && beatsPerMinute < limits[1]) {
				return entry.getKey();
			}
			if (limits[1] > highestTop) {
				highestTop = limits[1];
				highest = entry.getKey();
			}
		}
		return (highest != null && beatsPerMinute >= highestTop) ? highest : null;
	}

	/**
	 * @param zoneIntensities The zones with their heart rates.
	 * @param beatsPerMinute The measured heart rate.
	 * @return Where the rate stands between the lowest and the highest rate of the zones, as a
	 *         percentage from 0 to 100 (bounded); -1 without zones or rate.
	 */
	public double calculatePercentageOfScale(Map<HeartRateTargetZoneDTO, Double[]> zoneIntensities, Integer beatsPerMinute) {
		if (zoneIntensities == null || zoneIntensities.isEmpty() || beatsPerMinute == null) {
			return -1;
		}
		double lowest = Double.POSITIVE_INFINITY;
		double highest = Double.NEGATIVE_INFINITY;
		for (Double[] limits : zoneIntensities.values()) {
			lowest = Math.min(lowest, limits[0]);
			highest = Math.max(highest, limits[1]);
		}
		if (highest <= lowest) {
			return -1;
		}
		double percentage = (beatsPerMinute - lowest) * 100d / (highest - lowest);
		return Math.max(0d, Math.min(100d, percentage));
	}

	/**
	 * The time of each measure runs until the next measure; the last measure, or measures without
	 * dates, count for one unit each. Unknown rates (null or negative) are left out.
	 * 
	 * @param measuredRates The measured heart rates, in the order of the measures.
	 * @param scale The scale of the target zones.
	 * @param subject The person whose heart rate was measured.
	 * @return The zone in which the heart rate stayed the longest time, or null when no zone can be
	 *         computed (no measure in a zone, unknown maximum heart rate).
	 */
	public HeartRateTargetZoneDTO calculateMoreLongMaintainedTargetedZone(List<HeartRateDTO> measuredRates,
			HeartRateScale scale, UserAccountDTO subject) {
		if (measuredRates == null || measuredRates.isEmpty() || subject == null || scale == null) {
			return null;
		}
		Map<HeartRateTargetZoneDTO, Double[]> zoneIntensities;
		try {
			zoneIntensities = calculateZoneIntensitiesReferentialAbout(subject, scale);
		} catch (UnknownPersonAgeException e) {
			return null;
		}
		if (zoneIntensities == null) {
			return null;
		}
		Map<HeartRateTargetZoneDTO, Double> durations = new HashMap<HeartRateTargetZoneDTO, Double>();
		HeartRateTargetZoneDTO longest = null;
		for (int i = 0; i < measuredRates.size(); i++) {
			HeartRateDTO rate = measuredRates.get(i);
			Integer beats = (rate != null) ? rate.getBeatsPerMinuteCount() : null;
			if (beats == null || beats < 0) {
				continue;
			}
			HeartRateTargetZoneDTO zone = findTarget(zoneIntensities, beats);
			if (zone == null) {
				continue;
			}
			double duration = 1d;
			Date start = rate.getMeasureDate();
			HeartRateDTO next = (i + 1 < measuredRates.size()) ? measuredRates.get(i + 1) : null;
			if (start != null && next != null && next.getMeasureDate() != null && next.getMeasureDate().after(start)) {
				duration = next.getMeasureDate().getTime() - start.getTime();
			}
			Double total = durations.get(zone);
			double sum = (total == null ? 0d : total) + duration;
			durations.put(zone, sum);
			if (longest == null || sum > durations.get(longest)) {
				longest = zone;
			}
		}
		return longest;
	}

	/**
	 * @param measuredRates The measured heart rates.
	 * @return The highest known rate (null and negative rates are left out), or null without any.
	 */
	public Integer calculateMaximumSupportedHeartRateValue(List<HeartRateDTO> measuredRates) {
		Integer maximum = null;
		if (measuredRates != null) {
			for (HeartRateDTO rate : measuredRates) {
				Integer beats = (rate != null) ? rate.getBeatsPerMinuteCount() : null;
				if (beats != null && beats >= 0 && (maximum == null || beats > maximum)) {
					maximum = beats;
				}
			}
		}
		return maximum;
	}
}
