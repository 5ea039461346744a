package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import java.io.Serializable;

/**
 * The Borg scale of perceived exertion, in one of its two forms: 8 levels (no answer, then the
 * seven kinds of level from very, very easy to very, very difficult) or 15 levels (each value from
 * 6 to 20, given to the kind of level that covers it).
 */
public class BorgScale implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int SCALE_8_LEVELS_COUNT = 8;

	public static final int SCALE_15_LEVELS_COUNT = 15;

	/** Lowest value of the 15 levels scale. */
	private static final int FIRST_15_LEVELS_VALUE = 6;

	private final FeelingLevel[] levels;

	/**
	 * @param levelsCount {@link #SCALE_8_LEVELS_COUNT} or {@link #SCALE_15_LEVELS_COUNT}
	 * @throws IllegalArgumentException for any other count
	 */
	public BorgScale(int levelsCount) throws IllegalArgumentException {
		if (levelsCount == SCALE_8_LEVELS_COUNT) {
			levels = new FeelingLevel[] { new UnknownDifficultyLevelDTO(), new VeryVeryEasyLevelDTO(), new VeryEasyLevelDTO(),
					new FairlyEasyLevelDTO(), new SomewhatDifficultLevelDTO(), new DifficultLevelDTO(), new VeryDifficultLevelDTO(),
					new VeryVeryDifficultLevelDTO() };
		} else if (levelsCount == SCALE_15_LEVELS_COUNT) {
			levels = new FeelingLevel[SCALE_15_LEVELS_COUNT];
			for (int i = 0; i < SCALE_15_LEVELS_COUNT; i++) {
				levels[i] = levelOfValue(FIRST_15_LEVELS_VALUE + i);
			}
		} else {
			throw new IllegalArgumentException("A Borg scale has " + SCALE_8_LEVELS_COUNT + " or " + SCALE_15_LEVELS_COUNT + " levels, not "
					+ levelsCount + " !");
		}
		for (FeelingLevel level : levels) {
			level.setScaleSource(levelsCount);
		}
	}

	private static FeelingLevel levelOfValue(int value) {
		FeelingLevel[] kinds = { new VeryVeryEasyLevelDTO(), new VeryEasyLevelDTO(), new FairlyEasyLevelDTO(), new SomewhatDifficultLevelDTO(),
				new DifficultLevelDTO(), new VeryDifficultLevelDTO(), new VeryVeryDifficultLevelDTO() };
		for (FeelingLevel kind : kinds) {
			if (kind.holds(value)) {
				kind.setValue(value);
				return kind;
			}
		}
		throw new IllegalArgumentException("No level holds the value " + value);
	}

	/**
	 * @return the levels of the scale, from the easiest; a new array each time
	 */
	public FeelingLevel[] getLevels() {
		return levels.clone();
	}

	/**
	 * @return the level proposed before the practicer says anything: "no answer" on the 8 levels
	 *         scale, the lowest level on the 15 levels one
	 */
	public FeelingLevel getDefaultLevel() {
		return levels[0];
	}

	/**
	 * @param value a value of the Borg scale (0 for "no answer", else 6 to 20)
	 * @return the level of this scale that holds the value, or null when none does
	 */
	public FeelingLevel getLevel(Integer value) {
		if (value == null) {
			return null;
		}
		for (FeelingLevel level : levels) {
			if (levels.length == SCALE_15_LEVELS_COUNT ? value.equals(level.getValue()) : level.holds(value)) {
				return level;
			}
		}
		return null;
	}
}
