package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The heart rate target zones, from the lightest to the hardest.
 */
public class HeartRateScale implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * @return a new list holding one zone of each intensity, lightest first
	 */
	public List<HeartRateTargetZoneDTO> getTargetZones() {
		List<HeartRateTargetZoneDTO> zones = new ArrayList<HeartRateTargetZoneDTO>();
		for (HeartRateTargetZoneDTO.Intensity intensity : HeartRateTargetZoneDTO.Intensity.values()) {
			zones.add(new HeartRateTargetZoneDTO(intensity));
		}
		return zones;
	}
}
