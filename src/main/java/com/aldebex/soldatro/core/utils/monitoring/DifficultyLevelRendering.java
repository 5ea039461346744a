package com.aldebex.soldatro.core.utils.monitoring;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.DifficultLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FairlyEasyLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FeelingLevel;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.SomewhatDifficultLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.VeryDifficultLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.VeryEasyLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.VeryVeryDifficultLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.VeryVeryEasyLevelDTO;

/**
 * Texts of the difficulty levels felt during a session or an exercise.
 */
public class DifficultyLevelRendering {

	/**
	 * @param level The felt difficulty level.
	 * @return The string resource naming the level; a null or unknown level gives the text of the
	 *         unknown level.
	 */
	public static int getResourceLabelId(FeelingLevel level) {
		if (level instanceof VeryVeryEasyLevelDTO) {
			return R.string.difficultyLevel_veryVeryEasy_label;
		}
		if (level instanceof VeryEasyLevelDTO) {
			return R.string.difficultyLevel_veryEasy_label;
		}
		if (level instanceof FairlyEasyLevelDTO) {
			return R.string.difficultyLevel_fairlyEasy_label;
		}
		if (level instanceof SomewhatDifficultLevelDTO) {
			return R.string.difficultyLevel_somewhatDifficult_label;
		}
		if (level instanceof DifficultLevelDTO) {
			return R.string.difficultyLevel_difficult_label;
		}
		if (level instanceof VeryDifficultLevelDTO) {
			return R.string.difficultyLevel_veryDifficult_label;
		}
		if (level instanceof VeryVeryDifficultLevelDTO) {
			return R.string.difficultyLevel_veryVeryDifficult_label;
		}
		return R.string.difficultyLevel_unknown_label;
	}
}
