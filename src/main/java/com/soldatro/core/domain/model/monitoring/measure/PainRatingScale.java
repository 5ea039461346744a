package com.soldatro.core.domain.model.monitoring.measure;

import java.util.Locale;

/**
 * Numeric pain rating scale: from 0 (no pain) to 10 (worst pain imaginable). A level's position
 * on the scale is the level itself.
 */
public class PainRatingScale extends MetricsScale {

	private static final long serialVersionUID = 1L;

	/** No pain. */
	public static final int NO_PAIN_LEVEL = 0;

	/** Worst pain imaginable. */
	public static final int WORST_PAIN_LEVEL = 10;

	public PainRatingScale(Locale language) {
		super(language);
	}

	/**
	 * @param rate a pain rate
	 * @return the position of its level, -1 when it has none or when the level is off the scale
	 */
	public int getPosition(PainRate rate) {
		if (rate == null || rate.getPainLevel() == null || !isValidLevel(rate.getPainLevel())) {
			return -1;
		}
		return rate.getPainLevel() - NO_PAIN_LEVEL;
	}

	/**
	 * @param level a pain level
	 * @return true when the level is on the scale
	 */
	public boolean isValidLevel(int level) {
		return level >= NO_PAIN_LEVEL && level <= WORST_PAIN_LEVEL;
	}

	@Override
	public int maxLevelPosition() {
		return WORST_PAIN_LEVEL - NO_PAIN_LEVEL;
	}
}
