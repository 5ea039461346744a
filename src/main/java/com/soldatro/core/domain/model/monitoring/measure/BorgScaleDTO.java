package com.soldatro.core.domain.model.monitoring.measure;

import java.io.Serializable;

/**
 * Transfer form of {@link BorgScale}: the same values, as {@link FeelingLevelDTO} instances built
 * anew on each call.
 */
public class BorgScaleDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** See {@link BorgScale#SCALE_8_LEVELS_COUNT}. */
	public static final int SCALE_8_LEVELS_COUNT = BorgScale.SCALE_8_LEVELS_COUNT;

	/** See {@link BorgScale#SCALE_15_LEVELS_COUNT}. */
	public static final int SCALE_15_LEVELS_COUNT = BorgScale.SCALE_15_LEVELS_COUNT;

	/** The domain scale giving the values. */
	private final BorgScale scale;

	/**
	 * @param levelsCount {@link #SCALE_8_LEVELS_COUNT} or {@link #SCALE_15_LEVELS_COUNT}
	 * @throws IllegalArgumentException for any other count
	 */
	public BorgScaleDTO(int levelsCount) throws IllegalArgumentException {
		this.scale = new BorgScale(levelsCount);
	}

	/**
	 * @return the levels of the scale, lowest value first
	 */
	public FeelingLevelDTO[] getLevels() {
		FeelingLevel[] levels = scale.getTiredLevel();
		FeelingLevelDTO[] result = new FeelingLevelDTO[levels.length];
		for (int index = 0; index < levels.length; index++) {
			result[index] = new FeelingLevelDTO(levels[index].getValue(), scale.getLevelsCount());
		}
		return result;
	}
}
