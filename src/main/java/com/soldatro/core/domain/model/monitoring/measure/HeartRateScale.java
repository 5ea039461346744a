package com.soldatro.core.domain.model.monitoring.measure;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * The scale of heart-rate target zones, and the lookup of the zone a heart rate falls in for a
 * given maximum heart rate.
 */
public class HeartRateScale implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the zones of the scale, lowest first
	 */
	public List<HeartRateTargetZone> getTargetZones() {
		return Arrays.asList(HeartRateTargetZone.values());
	}

	/**
	 * Finds the zone of a heart rate. A rate at or above the maximum counts in the top zone.
	 * 
	 * @param maximumHeartRate the person's maximum heart rate, in beats per minute
	 * @param beatsPerMinute the heart rate to place
	 * @return the zone holding the rate, or null when the maximum is unknown or not positive, or
	 *         when the rate is under the lowest zone
	 */
	public HeartRateTargetZone getZone(Integer maximumHeartRate, int beatsPerMinute) {
		if (maximumHeartRate == null || maximumHeartRate <= 0) {
			return null;
		}
		double percent = (beatsPerMinute * 100.0) / maximumHeartRate;
		HeartRateTargetZone result = null;
		for (HeartRateTargetZone zone : getTargetZones()) {
			if (percent >= zone.getMinPercentOfMaximum()) {
				result = zone;
			}
		}
		return result;
	}
}
