package com.soldatro.core.domain.model.monitoring.measure;

import java.io.Serializable;

/**
 * Borg scale of perceived exertion, in one of its two forms.
 * <ul>
 * <li>8 levels: the unknown level (0) then one level per feeling class, each at its default value
 * (6, 8, 10, 12, 14, 16, 18).</li>
 * <li>15 levels: every value from 6 to 20, each held by the feeling class whose authorized values
 * cover it.</li>
 * </ul>
 * The levels are built anew on each call, so callers may change them (their comment for example)
 * without altering the scale.
 */
public class BorgScale implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The short scale: unknown level plus the seven feeling classes. */
	public static final int SCALE_8_LEVELS_COUNT = 8;

	/** The classic scale: values 6 to 20. */
	public static final int SCALE_15_LEVELS_COUNT = 15;

	/** Lowest value of the 15 levels scale. */
	private static final int SCALE_15_FIRST_VALUE = 6;

	/** Levels count of this scale. */
	private final int levelsCount;

	/**
	 * @param levelsCount {@link #SCALE_8_LEVELS_COUNT} or {@link #SCALE_15_LEVELS_COUNT}
	 * @throws IllegalArgumentException for any other count
	 */
	public BorgScale(int levelsCount) throws IllegalArgumentException {
		if (levelsCount != SCALE_8_LEVELS_COUNT && levelsCount != SCALE_15_LEVELS_COUNT) {
			throw new IllegalArgumentException("Unsupported Borg scale levels count: " + levelsCount);
		}
		this.levelsCount = levelsCount;
	}

	/**
	 * One new instance of each feeling class, lowest first, at its default value.
	 */
	private static FeelingLevel[] feelingClasses() {
		return new FeelingLevel[] { new VeryVeryEasyLevel(), new VeryEasyLevel(), new FairlyEasyLevel(),
				new SomewhatDifficultLevel(), new DifficultLevel(), new VeryDifficultLevel(),
				new VeryVeryDifficultLevel() };
	}

	/**
	 * @return the levels count of this scale
	 */
	public int getLevelsCount() {
		return levelsCount;
	}

	/**
	 * @return the levels of the scale, lowest value first, each marked with this scale as source
	 */
	public FeelingLevel[] getTiredLevel() {
		FeelingLevel[] levels = new FeelingLevel[levelsCount];
		if (levelsCount == SCALE_8_LEVELS_COUNT) {
			levels[0] = new UnknownTiredLevel();
			FeelingLevel[] classes = feelingClasses();
			System.arraycopy(classes, 0, levels, 1, classes.length);
		} else {
			for (int index = 0; index < levelsCount; index++) {
				int value = SCALE_15_FIRST_VALUE + index;
				for (FeelingLevel candidate : feelingClasses()) {
					Integer[] authorized = candidate.getLevelAuthorizedValues();
					if (value >= authorized[0] && value <= authorized[authorized.length - 1]) {
						candidate.setValue(value);
						levels[index] = candidate;
						break;
					}
				}
			}
		}
		for (FeelingLevel level : levels) {
			level.setScaleSource(levelsCount);
		}
		return levels;
	}
}
