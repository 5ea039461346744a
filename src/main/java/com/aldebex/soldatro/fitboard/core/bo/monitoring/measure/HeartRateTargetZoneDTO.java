package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import com.aldebex.soldatro.fitboard.core.R;

import java.io.Serializable;

/**
 * A heart rate target zone: a band of the maximum heart rate (its intensity), with the colours and
 * icons that show it. Two zones are equal when they have the same intensity.
 */
public class HeartRateTargetZoneDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The bands of the maximum heart rate, from the bottom percentage (included) to the top one
	 * (excluded).
	 */
	public enum Intensity {
		/** 50 to 60 %: warm-up and recovery. */
		VERY_LIGHT(50, 60),
		/** 60 to 70 %: basic endurance, fat burning. */
		LIGHT(60, 70),
		/** 70 to 80 %: aerobic work. */
		MODERATE(70, 80),
		/** 80 to 90 %: anaerobic threshold. */
		HARD(80, 90),
		/** 90 to 100 %: maximal effort. */
		MAXIMUM(90, 100);

		private final int bottomPercentage;
		private final int topPercentage;

		Intensity(int bottomPercentage, int topPercentage) {
			this.bottomPercentage = bottomPercentage;
			this.topPercentage = topPercentage;
		}

		public int getBottomPercentage() {
			return bottomPercentage;
		}

		public int getTopPercentage() {
			return topPercentage;
		}
	}

	private Intensity intensity;

	public HeartRateTargetZoneDTO(Intensity intensity) {
		if (intensity == null) {
			throw new IllegalArgumentException("The intensity of the zone must be defined !");
		}
		this.intensity = intensity;
	}

	public Intensity getIntensity() {
		return intensity;
	}

	/**
	 * @return the colour resource of the zone
	 */
	public int getResourceColorId() {
		switch (intensity) {
		case VERY_LIGHT:
			return R.color.heartRateZone_veryLight_color;
		case LIGHT:
			return R.color.heartRateZone_light_color;
		case MODERATE:
			return R.color.heartRateZone_moderate_color;
		case HARD:
			return R.color.heartRateZone_hard_color;
		default:
			return R.color.heartRateZone_maximum_color;
		}
	}

	/**
	 * @return the string resource holding the colour of the zone as "#RRGGBB"
	 */
	public int getResourceColorStringId() {
		switch (intensity) {
		case VERY_LIGHT:
			return R.string.heartRateZone_veryLight_color;
		case LIGHT:
			return R.string.heartRateZone_light_color;
		case MODERATE:
			return R.string.heartRateZone_moderate_color;
		case HARD:
			return R.string.heartRateZone_hard_color;
		default:
			return R.string.heartRateZone_maximum_color;
		}
	}

	public int getResourceIconId() {
		switch (intensity) {
		case VERY_LIGHT:
			return R.drawable.ic_heart_rate_zone_very_light;
		case LIGHT:
			return R.drawable.ic_heart_rate_zone_light;
		case MODERATE:
			return R.drawable.ic_heart_rate_zone_moderate;
		case HARD:
			return R.drawable.ic_heart_rate_zone_hard;
		default:
			return R.drawable.ic_heart_rate_zone_maximum;
		}
	}

	/**
	 * @return the background drawn behind the pulse while the heart rate is in the zone
	 */
	public int getResourcePulseBackgroundId() {
		switch (intensity) {
		case VERY_LIGHT:
			return R.drawable.heart_rate_zone_very_light_pulse_background;
		case LIGHT:
			return R.drawable.heart_rate_zone_light_pulse_background;
		case MODERATE:
			return R.drawable.heart_rate_zone_moderate_pulse_background;
		case HARD:
			return R.drawable.heart_rate_zone_hard_pulse_background;
		default:
			return R.drawable.heart_rate_zone_maximum_pulse_background;
		}
	}

	/**
	 * @return the icon of the level reached, shown in the monitoring notification
	 */
	public int getResourceTargetLevelIconId() {
		switch (intensity) {
		case VERY_LIGHT:
			return R.drawable.ic_heart_rate_target_level_very_light;
		case LIGHT:
			return R.drawable.ic_heart_rate_target_level_light;
		case MODERATE:
			return R.drawable.ic_heart_rate_target_level_moderate;
		case HARD:
			return R.drawable.ic_heart_rate_target_level_hard;
		default:
			return R.drawable.ic_heart_rate_target_level_maximum;
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof HeartRateTargetZoneDTO && ((HeartRateTargetZoneDTO) o).intensity == intensity;
	}

	@Override
	public int hashCode() {
		return intensity.hashCode();
	}
}
