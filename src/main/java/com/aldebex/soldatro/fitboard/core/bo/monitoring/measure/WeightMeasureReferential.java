package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import android.content.Context;

import com.aldebex.soldatro.fitboard.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranges of the body mass index (kg/m²) of the World Health Organization, from thinness to
 * morbid obesity, as the weight charts show them.
 */
public final class WeightMeasureReferential {

	/** Lowest and highest body mass index that the charts show. */
	static final double LOWEST_BODY_MASS_INDEX = 10.0;
	static final double HIGHEST_BODY_MASS_INDEX = 50.0;

	private WeightMeasureReferential() {
	}

	/**
	 * @param context context to read the colours with
	 * @return a new list of the ranges, from the lowest body mass index; each range starts where the
	 *         one before ends
	 */
	public static List<WeightLevel> getWeightLevelsScale(Context context) {
		List<WeightLevel> scale = new ArrayList<WeightLevel>();
		scale.add(level(context, LOWEST_BODY_MASS_INDEX, 18.5, R.string.weightLevel_thinness_label, R.drawable.ic_weight_level_thinness,
				R.color.weightLevel_thinness_color));
		scale.add(level(context, 18.5, 25.0, R.string.weightLevel_normal_label, R.drawable.ic_weight_level_normal, R.color.weightLevel_normal_color));
		scale.add(level(context, 25.0, 30.0, R.string.weightLevel_overweight_label, R.drawable.ic_weight_level_overweight,
				R.color.weightLevel_overweight_color));
		scale.add(level(context, 30.0, 35.0, R.string.weightLevel_moderateObesity_label, R.drawable.ic_weight_level_moderate_obesity,
				R.color.weightLevel_moderateObesity_color));
		scale.add(level(context, 35.0, 40.0, R.string.weightLevel_severeObesity_label, R.drawable.ic_weight_level_severe_obesity,
				R.color.weightLevel_severeObesity_color));
		scale.add(level(context, 40.0, HIGHEST_BODY_MASS_INDEX, R.string.weightLevel_morbidObesity_label, R.drawable.ic_weight_level_morbid_obesity,
				R.color.weightLevel_morbidObesity_color));
		return scale;
	}

	private static WeightLevel level(Context context, double low, double high, int label, int icon, int color) {
		int argb = context.getResources().getColor(color);
		String hex = String.format("#%06X", argb & 0xFFFFFF);
		return new WeightLevel(low, high, label, icon, color, hex, R.color.weightLevel_label_color);
	}
}
